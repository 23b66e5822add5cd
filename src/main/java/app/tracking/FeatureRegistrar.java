/*
 * Lets a settings fetch register six feature-gated tasks. Each one is submitted to FeatureChecks
 * as a FeatureCheckTask that pairs a handler with the feature that controls it, and the config
 * handlers here are all built with type 0. onFailure has an empty body, so nothing is submitted
 * from it.
 */
package app.tracking;

import fbinternal.AppSettingsFetcher;
import fbinternal.FeatureCheckTask;
import fbinternal.FeatureChecks;
import fbinternal.FeatureGate;

public final class FeatureRegistrar implements AppSettingsFetcher.Callback {
    @Override
    public final void registerFeatures() {
        // The submission order follows the declaration order of these pairs.
        FeatureGate gate = FeatureGate.INSTANCE;
        FeatureGate.Feature feature = FeatureGate.Feature.AAM;
        AamHandler aamHandler = new AamHandler();
        FeatureChecks.submit(new FeatureCheckTask(aamHandler, feature));
        FeatureGate.Feature feature2 = FeatureGate.Feature.RestrictiveDataFiltering;
        JsonLoader jsonLoader = new JsonLoader();
        FeatureChecks.submit(new FeatureCheckTask(jsonLoader, feature2));
        FeatureGate.Feature feature3 = FeatureGate.Feature.PrivacyProtection;
        FeatureChecks.submit(new FeatureCheckTask(new PrivacyConfigHandler(0), feature3));
        FeatureGate.Feature feature4 = FeatureGate.Feature.EventDeactivation;
        FeatureChecks.submit(new FeatureCheckTask(new EventConfigHandler(0), feature4));
        FeatureGate.Feature feature5 = FeatureGate.Feature.IapLogging;
        FeatureChecks.submit(new FeatureCheckTask(new AnalyticsConfigHandler(0), feature5));
        FeatureGate.Feature feature6 = FeatureGate.Feature.CloudBridge;
        FeatureChecks.submit(new FeatureCheckTask(new ChannelConfigurer(0), feature6));
    }

    @Override
    public final void onFailure() {
    }
}
