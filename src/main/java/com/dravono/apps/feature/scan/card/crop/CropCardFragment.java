/*
 * Shows the chosen card image, finds the card's four corners and lets the user adjust them on an
 * overlay before cropping. After the view is created the native library is loaded; its success
 * callback decodes the image from its content URI on the io scheduler, runs corner detection on
 * the main thread in view coordinates and hands the corners to the overlay, while a thrown error
 * or a failed library load falls back to corners inset 40 px inside the displayed image. The done
 * menu item masks everything outside the overlay's corners, straightens the quadrilateral, trims
 * transparent edges, writes a JPEG temp file and navigates on with its URI. Most steps read the
 * cardImage view's measured size, so they need it laid out and all share that view's pixel space.
 */
package com.dravono.apps.feature.scan.card.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.view.ViewKt;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.base.dialog.MessageDialog;
import com.dravono.apps.core.ui.widget.CropOverlay;
import com.dravono.apps.feature.scan.R;
import com.dravono.apps.feature.scan.jni.ImageJNI;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import timber.log.Timber;

/**
 * Fragment that lets the user crop a business card from an image and passes the cropped card image file on
 * to the next screen.
 */
public final class CropCardFragment extends BaseFragment implements ToolbarProvider, ImageJNI.NativeLoadCallbacks {
    /**
     * Maps view ids to views found under the current root; created on first lookup and emptied in
     * onDestroyView so no view from an old hierarchy is handed out.
     */
    private HashMap viewCache;
    /**
     * Navigation arguments are parsed from the fragment's arguments bundle on first use and then
     * kept; requireArguments throws if the fragment was created without arguments.
     */
    private final Lazy argsLazy = LazyKt.lazy(() -> {
        CropCardFragmentArgs.Companion argsFactory = CropCardFragmentArgs.Companion;
        Bundle bundle = requireArguments();
        return argsFactory.fromBundle(bundle);
    });

    /**
     * These static forwarders let the anonymous classes and lambdas below reach private members
     * through an explicit fragment reference.
     */
    public static final void rotateCardImageOf(
            final CropCardFragment fragment,
            final int i
    ) {
        fragment.rotateImage(i);
    }

    public static final List autoCropOf(
            final CropCardFragment fragment,
            final Bitmap bitmap
    ) {
        return fragment.autoCropBitmap(bitmap);
    }

    public static final CropCardFragmentArgs argsOf(
            final CropCardFragment fragment
    ) {
        return fragment.getArgs();
    }

    public static final void showCornersOf(
            final CropCardFragment fragment,
            final List list
    ) {
        fragment.onBitmapProcessed(list);
    }

    public static final void handleDecodeErrorOf(
            final CropCardFragment fragment,
            final Throwable th
    ) {
        fragment.onBitmapProcessingError(th);
    }

    public static final String cropAndSaveOf(
            final CropCardFragment fragment
    ) {
        return fragment.cropAndSaveCard();
    }

    @Override
    public void onLibraryLoaded() {
        // openFileDescriptor throws FileNotFoundException when the URI cannot be opened; that and
        // any other throwable in this block go to the catch below.
        try {
            Context requireContext = requireContext();
            ParcelFileDescriptor openFileDescriptor = requireContext.getContentResolver().openFileDescriptor(
                    Uri.parse(getArgs().getImageUri()),
                    "r"
            );
            // A null descriptor ends here with no callback, so setCorners is not called for this
            // image.
            if (openFileDescriptor != null) {
                // Decoding runs on the io scheduler; because map follows observeOn, autoCropBitmap
                // runs on the main thread, where it reads the cardImage view's measured size.
                Single<List<? extends PointF>> single = Single.fromCallable(new BitmapFileLoader<>(openFileDescriptor))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Bitmap, List<? extends PointF>>() {
                            @Override
                            public final List<PointF> apply(Bitmap bitmap) {
                                return CropCardFragment.autoCropOf(CropCardFragment.this, bitmap);
                            }
                        });
                // subscribeBy takes the error handler before the success handler; a decode or
                // detection error falls back to the default corners.
                addDisposable(SubscribersKt.subscribeBy(
                        single,
                        error -> {
                            CropCardFragment.handleDecodeErrorOf(this, error);
                            return Unit.INSTANCE;
                        },
                        corners -> {
                            CropCardFragment.showCornersOf(this, corners);
                            return Unit.INSTANCE;
                        }
                ));
            }
        } catch (Throwable thrown) {
            // Default corners are placed inside the measured image, so error handling waits until
            // cardImage is laid out; doOnLayout runs the action at once if layout has already
            // happened.
            ViewKt.doOnLayout(getCachedView(R.id.cardImage), view -> {
                CropCardFragment.handleDecodeErrorOf(this, thrown);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onLibraryLoadFailed() {
        // Without the native library there is no detection, so the default inset corners are shown
        // instead, once the image is laid out (they are placed in its measured bounds).
        Timber.e("Error loading the opencv library!");
        ViewKt.doOnLayout(getCachedView(R.id.cardImage), view -> {
            useDefaultCorners();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns to the scan screen while keeping scanCardFragment itself on the stack, and
        // reports the press as consumed.
        NavHostFragment.findNavController(this).popBackStack(R.id.scanCardFragment, false);
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this call the fragment does not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.crop_card, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_crop_card, viewGroup, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.cropDone) {
            // A minimal dialog is shown while cropping; the crop itself runs 200 ms later on this
            // thread's looper, after the dialog show has been queued.
            MessageDialog dialog = MessageDialog.Factory.newMinimalInstanceDefault(MessageDialog.factory, false, 1, null);
            dialog.show(getChildFragmentManager(), (String) null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // A null result means the JPEG could not be written, and only then is the
                    // dialog dismissed here; on success the fragment navigates on with the saved
                    // file's URI string, passing source and target through.
                    String cropAndSaveOf = CropCardFragment.cropAndSaveOf(CropCardFragment.this);
                    if (cropAndSaveOf != null) {
                        NavDirections directions = CropCardFragmentDirections.Companion.actionCropCardToResult(
                                cropAndSaveOf,
                                CropCardFragment.argsOf(CropCardFragment.this).getSource(),
                                false,
                                CropCardFragment.argsOf(CropCardFragment.this).getTarget()
                        );
                        NavHostFragment.findNavController(CropCardFragment.this).navigate(directions);
                        return;
                    }
                    dialog.dismiss();
                }
            }, 200);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Toolbar toolbar = getFragmentToolbar();
        if (toolbar != null) {
            toolbar.setTitle("");
        }
        ((ImageView) getCachedView(R.id.cardImage)).setImageURI(Uri.parse(getArgs().getImageUri()));
        // Corner detection starts only from onLibraryLoaded or onLibraryLoadFailed, which this
        // call reports back to.
        ImageJNI.INSTANCE.loadNativeLibrary(this);
        ((FloatingActionButton) getCachedView(R.id.rotateRightButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Positive degrees turn the image clockwise on screen, the left button's negative
                // value counter-clockwise.
                CropCardFragment.rotateCardImageOf(CropCardFragment.this, 90);
            }
        });
        ((FloatingActionButton) getCachedView(R.id.rotateLeftButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CropCardFragment.rotateCardImageOf(CropCardFragment.this, -90);
            }
        });
    }

    @Override
    public Toolbar getFragmentToolbar() {
        View view = getView();
        if (view != null) {
            return (Toolbar) view.findViewById(R.id.toolbar);
        }
        return null;
    }

    /**
     * Returns null without caching when the fragment has no view. A null from findViewById is
     * stored too, but because get then returns null the lookup is simply repeated next time.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Scaling to the view's width with the aspect ratio kept, e.g. a 4000x3000 photo in a 1080 px
     * wide view becomes 1080x810, makes the detected corners come out in view pixels.
     */
    private List<PointF> autoCropBitmap(Bitmap bitmap) {
        ImageView imageView = (ImageView) getCachedView(R.id.cardImage);
        int measuredWidth = imageView.getMeasuredWidth() * bitmap.getHeight() / bitmap.getWidth();
        ImageView imageView2 = (ImageView) getCachedView(R.id.cardImage);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, imageView2.getMeasuredWidth(), measuredWidth, true);
        // The scaled bitmap is copied into a four-channel 8-bit OpenCV matrix whose native pointer
        // is passed to detection; shapeOfImage is read only after findCardCorner has run on it.
        Mat mat = new Mat(scaledBitmap.getHeight(), scaledBitmap.getWidth(), CvType.CV_8UC4);
        ArrayList<PointF> arrayList = new ArrayList<>();
        Utils.bitmapToMat(scaledBitmap, mat);
        ImageJNI.findCardCorner(mat.nativeObj);
        arrayList.addAll(ImageJNI.shapeOfImage());
        List arrayList2 = new ArrayList();
        ImageView imageView3 = (ImageView) getCachedView(R.id.cardImage);
        // Adding half the spare view height moves points from bitmap space into view space, e.g. a
        // 1500 px tall view and an 810 px bitmap give an offset of 345. No x shift is applied
        // because the bitmap already spans the view's width.
        int measuredHeight2 = (imageView3.getMeasuredHeight() - scaledBitmap.getHeight()) / 2;
        for (PointF pointF : arrayList) {
            arrayList2.add(new PointF(pointF.x, pointF.y + measuredHeight2));
        }
        // resolveCorners keeps the detected points only when there are at least four.
        return resolveCorners(scaledBitmap, CollectionsKt.toList(arrayList2));
    }

    // Straightens the quadrilateral given by the corners into a 16:9 rectangle.
    private Bitmap warpToCard(List<? extends Point> list, Bitmap bitmap) {
        // Any count other than four returns the input bitmap unwarped.
        if (list.size() != 4) {
            return bitmap;
        }
        // The target width is the top edge's horizontal extent and the height is derived from it,
        // e.g. corners at x=100 and x=740 give 640 by 360.
        int i = list.get(1).x - list.get(0).x;
        int i2 = (i * 9) / 16;
        int i3 = list.get(0).x;
        int i4 = list.get(0).y;
        // Source corners must be in top-left, top-right, bottom-right, bottom-left order to match
        // the destination rectangle anchored at corner 0; setPolyToPoly solves the perspective
        // matrix mapping the four pairs.
        float[] fArr = {(float) list.get(0).x, (float) list.get(0).y, (float) list.get(1).x, (float) list.get(1).y, (float) list.get(2).x, (float) list.get(2).y, (float) list.get(3).x, (float) list.get(3).y};
        float[] fArr2 = {(float) i3, (float) i4, (float) (i3 + i), (float) i4, (float) (i3 + i), (float) (i4 + i2), (float) i3, (float) (i2 + i4)};
        Matrix matrix2 = new Matrix();
        matrix2.setPolyToPoly(fArr, 0, fArr2, 0, 4);
        // Transforming the whole bitmap leaves transparent space around the warped card, which
        // cropToContent trims afterwards.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix2, true);
        return createBitmap;
    }

    private CropCardFragmentArgs getArgs() {
        return (CropCardFragmentArgs) this.argsLazy.getValue();
    }

    private void onBitmapProcessed(List<? extends PointF> list) {
        // An empty list changes nothing; otherwise the float corners are truncated to whole pixels
        // for the overlay and the lottieLayout view is set to GONE.
        if (!list.isEmpty()) {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (PointF pointF : list) {
                arrayList.add(new Point((int) pointF.x, (int) pointF.y));
            }
            ((CropOverlay) getCachedView(R.id.cropOverlay)).setCorners(arrayList);
            LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.lottieLayout);
            linearLayout.setVisibility(8);
        }
    }

    private void onBitmapProcessingError(Throwable th) {
        Timber.e(th, "Error decoding the business card file input stream!");
        useDefaultCorners();
    }

    private String cropAndSaveCard() {
        // The overlay's corners are in view coordinates, so masking first draws the image at view
        // size; warping and trimming then work on that view-sized bitmap.
        List<Point> sortedCorners = ((CropOverlay) getCachedView(R.id.cropOverlay)).getSortedCorners();
        Bitmap cropToContent = cropToContent(warpToCard(sortedCorners, maskOutsideCorners(sortedCorners)));
        ((ImageView) getCachedView(R.id.cardImage)).setImageBitmap(cropToContent);
        CropOverlay cropOverlay = (CropOverlay) getCachedView(R.id.cropOverlay);
        cropOverlay.setVisibility(8);
        return saveBitmapToTempFile(cropToContent);
    }

    /**
     * Renders the current drawable at the view's width with its aspect ratio kept, only to size
     * the default corners; the empty detection list makes resolveCorners return its inset
     * defaults.
     */
    private void useDefaultCorners() {
        ImageView imageView = (ImageView) getCachedView(R.id.cardImage);
        Drawable drawable = imageView.getDrawable();
        int measuredWidth = imageView.getMeasuredWidth();
        onBitmapProcessed(resolveCorners(DrawableKt.toBitmap(drawable, measuredWidth, measuredWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth(), null), CollectionsKt.emptyList()));
    }

    // Returns the four detected corners, or corners inset by 40px inside the displayed bitmap when detection failed.
    private List<PointF> resolveCorners(Bitmap bitmap, List<? extends PointF> list) {
        // Offsets centre the bitmap in the view and are clamped at zero when it is larger.
        // Example: a 1080x1500 view and a 1080x810 bitmap give top 345 and left 0, so the defaults
        // are (40,385), (1040,385), (1040,1115) and (40,1115).
        ImageView imageView = (ImageView) getCachedView(R.id.cardImage);
        int measuredHeight = (imageView.getMeasuredHeight() - bitmap.getHeight()) / 2;
        int i = 0;
        if (measuredHeight < 0) {
            measuredHeight = 0;
        }
        ImageView imageView2 = (ImageView) getCachedView(R.id.cardImage);
        int measuredWidth = (imageView2.getMeasuredWidth() - bitmap.getWidth()) / 2;
        if (measuredWidth >= 0) {
            i = measuredWidth;
        }
        int height = bitmap.getHeight() + measuredHeight;
        int width = bitmap.getWidth() + i;
        List arrayList = new ArrayList();
        arrayList.add(new PointF(((float) i) + 40.0f, ((float) measuredHeight) + 40.0f));
        arrayList.add(new PointF(((float) width) - 40.0f, ((float) measuredHeight) + 40.0f));
        arrayList.add(new PointF(((float) width) - 40.0f, ((float) height) - 40.0f));
        arrayList.add(new PointF(((float) i) + 40.0f, ((float) height) - 40.0f));
        // Exactly four points are returned as given and more than four are cut to the first four;
        // an empty list or one to three points gets the inset defaults.
        int size = list.size();
        if (size != 0) {
            if (size == 4) {
                return (List<PointF>) list;
            }
            if (size < 0 || 4 < size) {
                return (List<PointF>) list.subList(0, 4);
            }
        }
        return arrayList;
    }

    // Draws the card image into a view-sized bitmap and clears everything outside the corner quadrilateral.
    private Bitmap maskOutsideCorners(List<? extends Point> list) {
        ImageView imageView = (ImageView) getCachedView(R.id.cardImage);
        Drawable drawable = imageView.getDrawable();
        // At intrinsic size this bitmap is returned as is when there are not four corners;
        // otherwise it only supplies the image's aspect ratio.
        Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
        if (list.size() != 4) {
            return bitmap;
        }
        ImageView imageView2 = (ImageView) getCachedView(R.id.cardImage);
        // This is the image height at view width, e.g. 810 for a 4:3 image in a 1080 px wide view.
        int measuredWidth = imageView2.getMeasuredWidth() * bitmap.getHeight() / bitmap.getWidth();
        ImageView imageView3 = (ImageView) getCachedView(R.id.cardImage);
        Drawable drawable2 = imageView3.getDrawable();
        ImageView imageView4 = (ImageView) getCachedView(R.id.cardImage);
        // A mutable ARGB_8888 copy of the image drawn at view width and that height.
        Bitmap copy = DrawableKt.toBitmap(drawable2, imageView4.getMeasuredWidth(), measuredWidth, null).copy(Bitmap.Config.ARGB_8888, true);
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, so the final bitmap draw is filtered; SRC_OUT keeps
        // the source only where the destination is transparent.
        Paint paint = new Paint(2);
        paint.setColor(ContextCompat.getColor(requireContext(), R.color.cropMask));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setStyle(Paint.Style.FILL);
        ImageView imageView5 = (ImageView) getCachedView(R.id.cardImage);
        int measuredWidth2 = imageView5.getMeasuredWidth();
        ImageView imageView6 = (ImageView) getCachedView(R.id.cardImage);
        Bitmap createBitmap = Bitmap.createBitmap(measuredWidth2, imageView6.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        ImageView imageView7 = (ImageView) getCachedView(R.id.cardImage);
        // Top of the vertically centred image band, e.g. 750 - 405 = 345 for a 1500 px view and an
        // 810 px image, making its bottom 1155.
        int measuredHeight2 = (imageView7.getMeasuredHeight() / 2) - (measuredWidth / 2);
        // The four paths fill the left, top, right and bottom regions between the band's edges and
        // the quadrilateral's sides, using corners 0 and 3, 0 and 1, 1 and 2, and 3 and 2; on the
        // empty canvas they simply paint the mask colour.
        Path path = new Path();
        path.moveTo(0.0f, (float) measuredHeight2);
        path.lineTo((float) list.get(0).x, (float) list.get(0).y);
        path.lineTo((float) list.get(3).x, (float) list.get(3).y);
        path.lineTo(0.0f, (float) (measuredHeight2 + measuredWidth));
        path.lineTo(0.0f, (float) measuredHeight2);
        canvas.drawPath(path, paint);
        Path path2 = new Path();
        path2.moveTo(0.0f, (float) measuredHeight2);
        path2.lineTo((float) copy.getWidth(), (float) measuredHeight2);
        path2.lineTo((float) list.get(1).x, (float) list.get(1).y);
        path2.lineTo((float) list.get(0).x, (float) list.get(0).y);
        path2.lineTo(0.0f, (float) measuredHeight2);
        canvas.drawPath(path2, paint);
        Path path3 = new Path();
        path3.moveTo((float) copy.getWidth(), (float) measuredHeight2);
        path3.lineTo((float) copy.getWidth(), (float) (measuredHeight2 + measuredWidth));
        path3.lineTo((float) list.get(2).x, (float) list.get(2).y);
        path3.lineTo((float) list.get(1).x, (float) list.get(1).y);
        path3.lineTo((float) copy.getWidth(), (float) measuredHeight2);
        canvas.drawPath(path3, paint);
        Path path4 = new Path();
        path4.moveTo((float) copy.getWidth(), (float) (measuredHeight2 + measuredWidth));
        path4.lineTo(0.0f, (float) (measuredHeight2 + measuredWidth));
        path4.lineTo((float) list.get(3).x, (float) list.get(3).y);
        path4.lineTo((float) list.get(2).x, (float) list.get(2).y);
        path4.lineTo((float) copy.getWidth(), (float) (measuredHeight2 + measuredWidth));
        canvas.drawPath(path4, paint);
        // Drawn with SRC_OUT, the image is scaled by one minus the mask's alpha, so it survives
        // inside the quadrilateral and, with an opaque mask colour, becomes transparent in the
        // painted regions.
        canvas.drawBitmap(copy, 0.0f, (float) measuredHeight2, paint);
        return createBitmap;
    }

    /**
     * Each press reads the drawable's current pixels, so rotations accumulate; a 90 degree turn
     * swaps width and height.
     */
    private void rotateImage(int i) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) i);
        ImageView imageView = (ImageView) getCachedView(R.id.cardImage);
        Drawable drawable = imageView.getDrawable();
        Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        Bitmap createBitmap = Bitmap.createBitmap(createScaledBitmap, 0, 0, createScaledBitmap.getWidth(), createScaledBitmap.getHeight(), matrix, true);
        ((ImageView) getCachedView(R.id.cardImage)).setImageBitmap(createBitmap);
    }

    private String saveBitmapToTempFile(Bitmap bitmap) {
        try {
            ((ImageView) getCachedView(R.id.cardImage)).setImageBitmap(bitmap);
            // createTempFile picks a unique name starting with card and ending in .jpg in the
            // default temporary directory.
            File createTempFile = File.createTempFile("card", ".jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
            Uri fromFile = Uri.fromFile(createTempFile);
            try {
                // A failure while compressing, flushing or closing is logged and yields null,
                // which keeps the crop screen open.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                return fromFile.toString();
            } catch (Exception e) {
                Timber.e(e, "Error writing bitmap into file!");
                return null;
            }
        } catch (Throwable thrown) {
            // Errors creating or opening the file are rethrown unchanged and unchecked instead of
            // producing null.
            throw rethrow(thrown);
        }
    }

    // Trims fully transparent rows and columns from the bitmap's edges.
    private Bitmap cropToContent(Bitmap bitmap) {
        // Each edge is found by scanning whole columns or rows inward until one holds a pixel
        // whose value is not 0. Example: in a 100x50 bitmap whose non-zero pixels span columns 10
        // to 89 and rows 5 to 44, the result is an 80x40 bitmap taken from (10,5).
        int width = bitmap.getWidth();
        int i2 = 0;
        loop0:
        while (true) {
            if (i2 >= width) {
                // With no non-zero column, left resets to 0; together with top 0 and the right and
                // bottom defaults below, an all-transparent bitmap is returned at full size.
                i2 = 0;
                break;
            }
            int height = bitmap.getHeight();
            for (int i3 = 0; i3 < height; i3++) {
                if (bitmap.getPixel(i2, i3) != 0) {
                    break loop0;
                }
            }
            i2++;
        }
        int height2 = bitmap.getHeight();
        int i4 = 0;
        loop2:
        while (true) {
            if (i4 >= height2) {
                i4 = 0;
                break;
            }
            int width2 = bitmap.getWidth();
            for (int i5 = 0; i5 < width2; i5++) {
                if (bitmap.getPixel(i5, i4) != 0) {
                    break loop2;
                }
            }
            i4++;
        }
        // Right and bottom scans start from the last index and keep width-1 or height-1 when
        // nothing is found.
        int width3 = bitmap.getWidth() - 1;
        int column = width3;
        loop4:
        while (column >= 0) {
            int height3 = bitmap.getHeight();
            for (int i6 = 0; i6 < height3; i6++) {
                if (bitmap.getPixel(column, i6) != 0) {
                    width3 = column;
                    break loop4;
                }
            }
            column--;
        }
        int height4 = bitmap.getHeight() - 1;
        int row = height4;
        loop6:
        while (row >= 0) {
            int width4 = bitmap.getWidth();
            for (int i7 = 0; i7 < width4; i7++) {
                if (bitmap.getPixel(i7, row) != 0) {
                    height4 = row;
                    break loop6;
                }
            }
            row--;
        }
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, i2, i4, (width3 - i2) + 1, (height4 - i4) + 1);
        return createBitmap;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts throwing any
        // checked exception; the cast is erased at run time, so the original throwable propagates
        // unchanged, and the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
