/*
 * Maps an ad slot to a video handler by testing handler classes in a fixed order and taking the
 * first whose static check passes. Both methods are stateless, and their check orders differ, so a
 * slot's type code and its created handler may come from different classes.
 */
package com.lorradex.xlh;

import com.lorradex.dj.Metadata;
import com.lorradex.eb.AdSlot2;
import com.lorradex.yxk.TTBaseVideoActivity;

@Metadata(version = {0, 1, 1149, 3})
public class VideoHandlerSelector {

    // Returns the type of the first handler that applies to the slot, or -1 if none does.
    public static int typeOf(AdSlot2 adSlot) {
        // Order decides the result when several checks pass; Native is tested before Express, so a
        // slot matching both reports Native's type.
        if (NativeVideoHandler.isApplicable(adSlot)) {
            return NativeVideoHandler.getType(adSlot);
        }
        if (ExpressVideoHandler.isApplicable(adSlot)) {
            return ExpressVideoHandler.getType(adSlot);
        }
        if (FullScreenVideoHandler.isApplicable(adSlot)) {
            return FullScreenVideoHandler.getType(adSlot);
        }
        if (TemplateVideoHandler.isApplicable(adSlot)) {
            return TemplateVideoHandler.getType(adSlot);
        }
        if (RewardVideoHandler.isApplicable(adSlot)) {
            return RewardVideoHandler.getType(adSlot);
        }
        if (InterstitialVideoHandler.isApplicable(adSlot)) {
            return InterstitialVideoHandler.getType(adSlot);
        }
        if (SplashVideoHandler.isApplicable(adSlot)) {
            return SplashVideoHandler.getType(adSlot);
        }
        if (BannerVideoHandler.isApplicable(adSlot)) {
            return BannerVideoHandler.getType(adSlot);
        }
        return -1;
    }

    // Creates the first handler that applies to the slot, or null if none does.
    public static VideoHandlerBase create(TTBaseVideoActivity activity, AdSlot2 adSlot) {
        // Only this check also takes the activity, and typeOf has no matching test, so a preload
        // handler can be created for a slot whose type comes from a later class or is -1.
        if (PreloadVideoHandler.isApplicable(activity, adSlot)) {
            return new PreloadVideoHandler(activity, adSlot);
        }
        // Express precedes Native here, the reverse of typeOf, so a slot matching both gets an
        // Express handler.
        if (ExpressVideoHandler.isApplicable(adSlot)) {
            return new ExpressVideoHandler(activity, adSlot);
        }
        if (NativeVideoHandler.isApplicable(adSlot)) {
            return new NativeVideoHandler(activity, adSlot);
        }
        if (FullScreenVideoHandler.isApplicable(adSlot)) {
            return new FullScreenVideoHandler(activity, adSlot);
        }
        if (TemplateVideoHandler.isApplicable(adSlot)) {
            return new TemplateVideoHandler(activity, adSlot);
        }
        if (RewardVideoHandler.isApplicable(adSlot)) {
            return new RewardVideoHandler(activity, adSlot);
        }
        if (InterstitialVideoHandler.isApplicable(adSlot)) {
            return new InterstitialVideoHandler(activity, adSlot);
        }
        if (SplashVideoHandler.isApplicable(adSlot)) {
            return new SplashVideoHandler(activity, adSlot);
        }
        if (BannerVideoHandler.isApplicable(adSlot)) {
            return new BannerVideoHandler(activity, adSlot);
        }
        // Callers get null instead of a default handler and must check for it.
        return null;
    }
}
