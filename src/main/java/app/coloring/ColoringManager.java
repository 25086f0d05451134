package app.coloring;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.model.AppConfig;
import com.dravono.apps.core.ui.utils.NonNullLiveData;
import com.dravono.apps.core.ui.utils.ViewUtils;

import f.i.e.d;

import app.core.ColorRes;

import i.e.a.b.o_2;
import i.e.a.f.g_2;
import i.e.a.h.c;

import l.c0.c.l_2;
import l.c0.d.j_2;
import l.c0.d.k_2;
import l.w;

public final class ColoringManager {

    private final NonNullLiveData<AppColoring> coloringSubject;
    private AppColoring defaultColoring;
    private final Context context;
    private final ConfigRepository configRepository;
    private final PreferencesManager preferencesManager;

    public ColoringManager(Context context, ConfigRepository configRepository1, PreferencesManager preferencesManager1) {
        k_2.h(context, "context");
        k_2.h(configRepository1, "configRepository");
        k_2.h(preferencesManager1, "preferencesManager");
        this.context = context;
        configRepository = configRepository1;
        preferencesManager = preferencesManager1;
        // The live data must exist before resetToDefault posts the first value.
        coloringSubject = new NonNullLiveData<>(true);
        int primary = ViewUtils.getThemeColor(context, ColorRes.primaryColor);
        int secondary = ViewUtils.getThemeColor(context, ColorRes.secondaryColor);
        int text = ViewUtils.getThemeColor(context, ColorRes.textColor);
        // Theme colors are adjusted once here; later getters adjust the stored default again on
        // every call.
        defaultColoring = adjustColoring(new AppColoring(primary, secondary, text));
        resetToDefault();
        observeAppConfig();
    }

    public static final void access$onNewDefaultColoring(ColoringManager coloringManager, AppColoring appColoring) {
        coloringManager.onNewDefaultColoring(appColoring);
    }

    private final void onNewDefaultColoring(AppColoring appColoring) {
        t.a.a.a("Received new default coloring: " + appColoring, new Object[0]);
        // Compared before the default is replaced, so a user-set coloring that differs from the
        // old default survives a config update.
        boolean wasDefault = k_2.d(getCurrentColoring(), getDefaultColoring());
        defaultColoring = adjustColoring(appColoring);
        if (wasDefault)
            resetToDefault();
    }

    private final void observeAppConfig() {
        // Each config field that is null falls back to the current default, so a partial config
        // only overrides the colors it carries.
        o_2 observable = configRepository.getAppConfig().X(new g_2<AppConfig, AppColoring>() {
            public final AppColoring apply(AppConfig appConfig) {
                return new AppColoring((appConfig.getPrimaryColor() != null) ? appConfig.getPrimaryColor().intValue() : ColoringManager.this.getDefaultColoring().getPrimaryColor(),(appConfig.getSecondaryColor())
                        != null ? appConfig.getSecondaryColor().intValue() : ColoringManager.this.getDefaultColoring().getSecondaryColor(),(appConfig.getTextColor() != null)
                            ? appConfig.getTextColor().intValue() : ColoringManager.this.getDefaultColoring().getTextColor());
            }
        });
        k_2.g(observable, "configRepository.appConf\u2026      )\n                }");

        // Forwards each mapped coloring from the config stream to onNewDefaultColoring.
        final class DefaultColoringObserver extends j_2 implements l_2 {
            DefaultColoringObserver(ColoringManager coloringManager) {
                super(1, coloringManager, ColoringManager.class, "onNewDefaultColoring",
                        "onNewDefaultColoring(Lcom/dravono/apps/core/ui/app/theme/AppColoring;)V", 0);
            }

            @Override
            public Object invoke(Object value) {
                invoke((AppColoring) value);
                return w.a;
            }

            public final void invoke(AppColoring appColoring) {
                k_2.h(appColoring, "p1");
                ColoringManager.access$onNewDefaultColoring((ColoringManager) receiver, appColoring);
            }
        }
        // The subscription is kept for the life of this manager; nothing here disposes it.
        c.l(observable, null, null, new DefaultColoringObserver(this), 3, null);
    }
    public final AppColoring adjustColoring(AppColoring appColoring){
        k_2.h(appColoring, "coloring");
        int color=adjustColor(appColoring.getPrimaryColor());
        int color1=adjustColor(appColoring.getSecondaryColor());
        int color2=adjustColor(appColoring.getTextColor());
        return new AppColoring(color, color1, color2);
    }

    /**
     * Returns the color unchanged on a light background, otherwise brightens it when its contrast
     * with the background is below 1.7.
     */
    public final int adjustColor(int color){
        int themType=preferencesManager.getThemeMode();
        int themeMod;
        // Theme mode 1 maps to uiMode 16 and mode 2 to uiMode 32; any other mode gives 0.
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
        k_2.g(res,"context.resources");
        Configuration configuration=res.getConfiguration();
        // This writes uiMode on the configuration returned by the shared resources before the copy
        // is made below.
        configuration.uiMode=themeMod;
        Context newContext=context.createConfigurationContext(new Configuration(configuration));
        k_2.g(newContext, "newContext");
        int backgroundColor=ViewUtils.getThemeColor(newContext, ColorRes.backgroundColor);
        // On a light background the color is kept as it is
        if(d.f(backgroundColor)>0.5F){
            return color;
        }
        // Colors with too little contrast against the background are changed
        if(d.e(color,backgroundColor)<1.7){
           // Black is compared by hex string and replaced by white (-1), since scaling the
           // lightness of black would keep it black.
           if(k_2.d(ViewUtils.colorToHex(color),ViewUtils.colorToHex(-16777216))){
               color=-1;
           }
           else {
               float[] fArr = new float[3];
               d.g(color, fArr);//convert RGB to HSL the array fArr is filled with h,s,l values
               // Saturation is halved and lightness tripled. For example, lightness 0.2 becomes
               // 0.6, and saturation 0.8 becomes 0.4.
               fArr[1]=fArr[1]/(float )2;
               fArr[2]=fArr[2]*(float) 3;
               color=d.a(fArr);//converts HSL values to RGB
                   }
               }
                      return color;

           }
           public final void setColoring(AppColoring appColoring){
               k_2.h(appColoring,"coloring");
               // A fresh copy is posted, so later changes to the caller's object cannot reach
               // observers.
               AppColoring appColoring2=new AppColoring(appColoring.getPrimaryColor(), appColoring.getSecondaryColor(), appColoring.getTextColor());
               coloringSubject.k(appColoring2);
           }

           public final NonNullLiveData<AppColoring> getColoringSubject(){

              return coloringSubject;
           }
           public final AppColoring getCurrentColoring(){
                  // Falls back to the default when the live data holds no value, and adjusts the
                  // result for the current theme mode.
                  return (coloringSubject.o()? adjustColoring(coloringSubject.e()): getDefaultColoring());
           }

          public final AppColoring getDefaultColoring(){
              return adjustColoring(defaultColoring);
          }
          /**
           * The current coloring is replaced by the adjusted default, and the reset is logged
           * first.
           */
          public final void resetToDefault(){
              StringBuilder string= new StringBuilder();
              string.append("Coloring reset to default: ");
              string.append(getDefaultColoring());
              t.a.a.a(string.toString(), new Object[0]);
              coloringSubject.k(getDefaultColoring());
          }

}
