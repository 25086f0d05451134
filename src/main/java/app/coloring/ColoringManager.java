/*
 * Keeps the app's current coloring in a live data holder, next to a default coloring that starts
 * from theme attributes and is then replaced by each coloring built from the config stream. Every
 * color coming from the theme or the config passes through adjustColor, which may lighten it when
 * the theme-mode background is dark. When a new default arrives, the current coloring follows it
 * only if it still equalled the old default. A coloring stored through setColoring therefore
 * survives config updates until resetToDefault is called.
 */
package app.coloring;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.model.AppConfig;
import com.dravono.apps.core.ui.utils.NonNullLiveData;
import com.dravono.apps.core.ui.utils.ViewUtils;

import androidx.core.graphics.ColorUtils;

import com.dravono.apps.core.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ColoringManager {

    private final NonNullLiveData<AppColoring> coloringSubject;
    private AppColoring defaultColoring;
    private final Context context;
    private final ConfigRepository configRepository;
    private final PreferencesManager preferencesManager;

    public ColoringManager(Context context, ConfigRepository configRepository1, PreferencesManager preferencesManager1) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configRepository1, "configRepository");
        Intrinsics.checkNotNullParameter(preferencesManager1, "preferencesManager");
        this.context = context;
        configRepository = configRepository1;
        preferencesManager = preferencesManager1;
        coloringSubject = new NonNullLiveData<>(true);
        int primary = ViewUtils.getThemeColor(context, R.attr.primaryColor);
        int secondary = ViewUtils.getThemeColor(context, R.attr.secondaryColor);
        int text = ViewUtils.getThemeColor(context, R.attr.textColor);
        // Theme colors are adjusted once here; later getters return the stored default as it is.
        defaultColoring = adjustColoring(new AppColoring(primary, secondary, text));
        // Must run after defaultColoring is assigned and before observeAppConfig, so that a config
        // emitted synchronously finds the subject equal to the default and replaces it.
        resetToDefault();
        observeAppConfig();
    }

    public static final void access$onNewDefaultColoring(ColoringManager coloringManager, AppColoring appColoring) {
        coloringManager.onNewDefaultColoring(appColoring);
    }

    /**
     * Called for each coloring mapped from the config stream; the check uses AppColoring.equals,
     * so a custom coloring with the same three values as the old default is replaced too.
     */
    private final void onNewDefaultColoring(AppColoring appColoring) {
        timber.log.Timber.d("Received new default coloring: " + appColoring, new Object[0]);
        boolean wasDefault = Intrinsics.areEqual(coloringSubject.getValue(), getDefaultColoring());
        // Assigned before resetToDefault so that the reset publishes the new default rather than
        // the old one.
        defaultColoring = appColoring;
        if (wasDefault)
            resetToDefault();
    }

    private final void observeAppConfig() {
        // Each config field that is null falls back to the current default, so a partial config
        // only overrides the colors it carries. The config's colors are adjusted here; the
        // default's already are.
        Observable observable = configRepository.getAppConfig().map(new Function<AppConfig, AppColoring>() {
            public final AppColoring apply(AppConfig appConfig) {
                // Because defaultColoring is replaced after every emission, once one config has
                // arrived a missing field falls back to the previous emission's adjusted color,
                // not to the theme color.
                return new AppColoring((appConfig.getPrimaryColor() != null) ? ColoringManager.this.adjustColor(appConfig.getPrimaryColor().intValue()) : ColoringManager.this.getDefaultColoring().getPrimaryColor(),(appConfig.getSecondaryColor())
                        != null ? ColoringManager.this.adjustColor(appConfig.getSecondaryColor().intValue()) : ColoringManager.this.getDefaultColoring().getSecondaryColor(),(appConfig.getTextColor() != null)
                            ? ColoringManager.this.adjustColor(appConfig.getTextColor().intValue()) : ColoringManager.this.getDefaultColoring().getTextColor());
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "configRepository.appConf\u2026      )\n                }");

        // Adapts a one-argument Kotlin function reference onto onNewDefaultColoring; receiver is
        // the ColoringManager passed to the constructor, and invoke routes through the static
        // access method.
        final class DefaultColoringObserver extends FunctionReferenceImpl implements Function1 {
            DefaultColoringObserver(ColoringManager coloringManager) {
                super(1, coloringManager, ColoringManager.class, "onNewDefaultColoring",
                        "onNewDefaultColoring(Lcom/dravono/apps/core/ui/app/theme/AppColoring;)V", 0);
            }

            @Override
            public Object invoke(Object value) {
                invoke((AppColoring) value);
                return Unit.INSTANCE;
            }

            public final void invoke(AppColoring appColoring) {
                Intrinsics.checkNotNullParameter(appColoring, "p1");
                ColoringManager.access$onNewDefaultColoring((ColoringManager) receiver, appColoring);
            }
        }
        // No scheduler is applied here, so map and onNewDefaultColoring run on whatever thread the
        // repository's observable emits on.
        observable.subscribe(new DefaultColoringObserver(this)::invoke);
    }
    public final AppColoring adjustColoring(AppColoring appColoring){
        Intrinsics.checkNotNullParameter(appColoring, "coloring");
        int color=adjustColor(appColoring.getPrimaryColor());
        int color1=adjustColor(appColoring.getSecondaryColor());
        int color2=adjustColor(appColoring.getTextColor());
        return new AppColoring(color, color1, color2);
    }

    public final int adjustColor(int color){
        // The preference is read on every call, so the result depends on the theme mode at call
        // time: mode 1 gives uiMode 16, mode 2 gives 32, and any other value gives 0.
        int themType=preferencesManager.getThemeMode();
        int themeMod;
        if (themType == 1){
            themeMod=16;
        }
        else if (themType == 2) {
            themeMod=32;
        }
        else {
            themeMod=0;
        }
        Resources res= context.getResources();
        Intrinsics.checkNotNullExpressionValue(res,"context.resources");
        // The copy is made first, so uiMode is written on it and not on the shared resources'
        // configuration.
        Configuration configuration=new Configuration(res.getConfiguration());
        configuration.uiMode=themeMod;
        // Resolving backgroundColor through a context built from the copied configuration gives
        // the background of the chosen mode rather than of the current one.
        Context newContext=context.createConfigurationContext(configuration);
        Intrinsics.checkNotNullExpressionValue(newContext, "newContext");
        int backgroundColor=ViewUtils.getThemeColor(newContext, R.attr.backgroundColor);
        // On a light background the color is kept as it is
        if(ColorUtils.calculateLuminance(backgroundColor)>0.5F){
            // Example: a background with luminance 0.9 returns every color unchanged; only a
            // luminance of 0.5 or below reaches the contrast check.
            return color;
        }
        // Colors with too little contrast against the background are changed
        if(ColorUtils.calculateContrast(color,backgroundColor)<1.7){
           // Colors are compared through their hex strings, so a color whose hex form equals that
           // of -16777216 is swapped for -1 instead of being shifted in HSL.
           if(Intrinsics.areEqual(ViewUtils.colorToHex(color),ViewUtils.colorToHex(-16777216))){
               color=-1;
           }
           else {
               float[] fArr = new float[3];
               ColorUtils.colorToHSL(color, fArr);//convert RGB to HSL the array fArr is filled with h,s,l values
               // Halving saturation and tripling lightness brightens the color; for example, HSL
               // (200, 0.8, 0.2) becomes (200, 0.4, 0.6).
               fArr[1]=fArr[1]/(float )2;
               fArr[2]=fArr[2]*(float) 3;
               color=ColorUtils.HSLToColor(fArr);//converts HSL values to RGB
                   }
               }
                      return color;

           }
           public final void setColoring(AppColoring appColoring){
               Intrinsics.checkNotNullParameter(appColoring,"coloring");
               // Stores a new instance holding the same three values; the colors are not passed
               // through adjustColor here.
               AppColoring appColoring2=new AppColoring(appColoring.getPrimaryColor(), appColoring.getSecondaryColor(), appColoring.getTextColor());
               coloringSubject.setValue(appColoring2);
           }

           public final NonNullLiveData<AppColoring> getColoringSubject(){

              return coloringSubject;
           }
           public final AppColoring getCurrentColoring(){
                  // Falls back to the default when the live data holds no value; the value held is
                  // already adjusted (the default, or an adjusted coloring given to setColoring).
                  return (coloringSubject.hasValue()? coloringSubject.getValue(): getDefaultColoring());
           }

          /**
           * Returns the adjusted theme coloring until the config stream emits, and the latest
           * mapped config coloring after that.
           */
          public final AppColoring getDefaultColoring(){
              return defaultColoring;
          }
          public final void resetToDefault(){
              StringBuilder string= new StringBuilder();
              string.append("Coloring reset to default: ");
              string.append(getDefaultColoring());
              timber.log.Timber.d(string.toString(), new Object[0]);
              // Publishes the default instance itself, so the equality check in
              // onNewDefaultColoring holds until setColoring stores something different.
              coloringSubject.setValue(getDefaultColoring());
          }

}
