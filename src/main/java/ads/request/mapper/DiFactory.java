/*
 * A ClassFactory whose factoryIndex picks what get builds from a DiConstructor. Indices 0 to 10
 * delegate to the request and response mapping helpers, and 17 to 22 delegate to the browser layer
 * helpers. 23 and above, plus any out-of-range value, delegate to the data-collector layer
 * helpers. Indices 11 to 16 construct objects directly, some pulling a logger, the Application or
 * the config provider from the same DiConstructor.
 */
package ads.request.mapper;

import android.app.Application;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.remoteconfig.global.GenericConfigProvider;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.ub.prebid.api.model.request.DiRequestMapping;
import com.smaato.sdk.ub.prebid.api.model.response.DiResponseMapping;

public final class DiFactory implements ClassFactory {
    /**
     * Fixed at construction. Values 0 to 28 pick a listed case, and any other value reaches
     * DiDataCollectorLayer.d.
     */
    public final int factoryIndex;

    public DiFactory(int factoryIndex) {
        this.factoryIndex = factoryIndex;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        switch (this.factoryIndex) {
            case 0:
                // Cases 0 to 10 forward the DiConstructor to static mapping helpers and return
                // whatever they produce.
                return DiRequestMapping.c(diConstructor);
            case 1:
                return DiRequestMapping.a(diConstructor);
            case 2:
                return DiRequestMapping.f(diConstructor);
            case 3:
                return DiRequestMapping.b(diConstructor);
            case 4:
                return DiRequestMapping.e(diConstructor);
            case 5:
                return DiRequestMapping.g(diConstructor);
            case 6:
                return DiResponseMapping.e(diConstructor);
            case 7:
                return DiResponseMapping.c(diConstructor);
            case 8:
                return DiResponseMapping.f(diConstructor);
            case 9:
                return DiResponseMapping.b(diConstructor);
            case 10:
                return DiResponseMapping.a(diConstructor);
            case 11:
                return new SdkConfiguration();
            case 12:
                // Depends on a GenericConfigProvider being resolvable from the same container, and
                // returns the soma URL from its configuration.
                return diConstructor.get(GenericConfigProvider.class).getConfiguration().getConfigUrls().getSomaUrl();
            case 13:
                // AppMetaData gets the Application and a logger, both resolved from the container
                // when this case runs.
                return new AppMetaData(diConstructor.get(Application.class), DiLogLayer.getLoggerFrom(diConstructor));
            case 14:
                return new SdkConfigHintBuilder();
            case 15:
                return new AppBackgroundDetector(DiLogLayer.getLoggerFrom(diConstructor));
            case 16:
                return new HeaderUtils();
            case 17:
                // Cases 17 to 22 and 23 onward delegate the same way to the browser and
                // data-collector layer helpers.
                return DiBrowserLayer.g(diConstructor);
            case 18:
                return DiBrowserLayer.a(diConstructor);
            case 19:
                return DiBrowserLayer.f(diConstructor);
            case 20:
                return DiBrowserLayer.d(diConstructor);
            case 21:
                return DiBrowserLayer.e(diConstructor);
            case 22:
                return DiBrowserLayer.b(diConstructor);
            case 23:
                return DiDataCollectorLayer.i(diConstructor);
            case 24:
                return DiDataCollectorLayer.e(diConstructor);
            case 25:
                return DiDataCollectorLayer.g(diConstructor);
            case 26:
                return DiDataCollectorLayer.k(diConstructor);
            case 27:
                return DiDataCollectorLayer.b(diConstructor);
            case 28:
                return DiDataCollectorLayer.h(diConstructor);
            default:
                return DiDataCollectorLayer.d(diConstructor);
        }
    }
}
