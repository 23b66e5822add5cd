// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): no ad network here.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galvator.galdalia.R;

/**
 * A banner. loadAd shows a plain placeholder of the banner's size and reports it loaded; nothing
 * is fetched. In layouts: app:adSize (BANNER, LARGE_BANNER, MEDIUM_RECTANGLE) and app:adUnitId.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdView, defStyleAttr, 0);
        String size = a.getString(R.styleable.AdView_adSize);
        adUnitId = a.getString(R.styleable.AdView_adUnitId);
        a.recycle();
        // Only three size names map here; the SDK accepts more, such as LEADERBOARD, which here
        // leave adSize null.
        if ("BANNER".equals(size)) adSize = AdSize.BANNER;
        else if ("LARGE_BANNER".equals(size)) adSize = AdSize.LARGE_BANNER;
        else if ("MEDIUM_RECTANGLE".equals(size)) adSize = AdSize.MEDIUM_RECTANGLE;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, fetches nothing and ignores the request: it shows a grey placeholder and
     * always reports onAdLoaded.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null)
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        removeAllViews();
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(adSize.getWidthInPixels(getContext()),
                adSize.getHeightInPixels(getContext()), android.view.Gravity.CENTER));
        FullScreenPlaceholder.post(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
