package com.lorradex.xlh;

import com.lorradex.dj.Metadata;
import com.lorradex.eb.AdSlot2;
import com.lorradex.yxk.TTBaseVideoActivity;

@Metadata(version = {0, 1, 1149, 3})
public class VideoHandlerSelector {

    // Returns the type of the first handler that applies to the slot, or -1 if none does.
    public static int typeOf(AdSlot2 adSlot2) {
        // Order decides the result when several handlers apply: the first that accepts the slot
        // wins.
        if (NativeVideoHandler.isApplicable(adSlot2)) {
            return NativeVideoHandler.getType(adSlot2);
        }
        if (ExpressVideoHandler.isApplicable(adSlot2)) {
            return ExpressVideoHandler.getType(adSlot2);
        }
        if (FullScreenVideoHandler.isApplicable(adSlot2)) {
            return FullScreenVideoHandler.getType(adSlot2);
        }
        if (TemplateVideoHandler.isApplicable(adSlot2)) {
            return TemplateVideoHandler.getType(adSlot2);
        }
        if (RewardVideoHandler.isApplicable(adSlot2)) {
            return RewardVideoHandler.getType(adSlot2);
        }
        if (InterstitialVideoHandler.isApplicable(adSlot2)) {
            return InterstitialVideoHandler.getType(adSlot2);
        }
        if (SplashVideoHandler.isApplicable(adSlot2)) {
            return SplashVideoHandler.getType(adSlot2);
        }
        if (BannerVideoHandler.isApplicable(adSlot2)) {
            return BannerVideoHandler.getType(adSlot2);
        }
        return -1;
    }

    // Creates the first handler that applies to the slot, or null if none does.
    public static VideoHandlerBase create(TTBaseVideoActivity activity, AdSlot2 adSlot2) {
        // Checked before every other handler and the only one that also looks at the activity.
        // typeOf never checks it, so a slot it takes reports the type of a later handler, or -1.
        if (PreloadVideoHandler.isApplicable(activity, adSlot2)) {
            return new PreloadVideoHandler(activity, adSlot2);
        }
        // Express is tried before Native here, the reverse of typeOf, so a slot both accept gets
        // an ExpressVideoHandler while typeOf returns the Native type.
        if (ExpressVideoHandler.isApplicable(adSlot2)) {
            return new ExpressVideoHandler(activity, adSlot2);
        }
        if (NativeVideoHandler.isApplicable(adSlot2)) {
            return new NativeVideoHandler(activity, adSlot2);
        }
        if (FullScreenVideoHandler.isApplicable(adSlot2)) {
            return new FullScreenVideoHandler(activity, adSlot2);
        }
        if (TemplateVideoHandler.isApplicable(adSlot2)) {
            return new TemplateVideoHandler(activity, adSlot2);
        }
        if (RewardVideoHandler.isApplicable(adSlot2)) {
            return new RewardVideoHandler(activity, adSlot2);
        }
        if (InterstitialVideoHandler.isApplicable(adSlot2)) {
            return new InterstitialVideoHandler(activity, adSlot2);
        }
        if (SplashVideoHandler.isApplicable(adSlot2)) {
            return new SplashVideoHandler(activity, adSlot2);
        }
        if (BannerVideoHandler.isApplicable(adSlot2)) {
            return new BannerVideoHandler(activity, adSlot2);
        }
        // Callers must handle null when no handler applies.
        return null;
    }
}
