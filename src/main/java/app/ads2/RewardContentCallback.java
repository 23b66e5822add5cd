package app.ads2;

import com.google.android.gms.internal.firebase_auth_api.qc_2;

/**
 * Clears the owner's cached ad in e() and g(), so the next load() requests a new one. In f() it
 * forwards to the owner's onShown callback when one is set.
 */
public final class RewardContentCallback extends qc_2 {
  public final RewardHelper owner;
  public RewardContentCallback(RewardHelper handler) {
    super();
    this.owner = handler;
  }
  @Override
  public final void e() {
    String $tag = this.owner.tag;
    this.owner.rewardedAd = null;
  }

  @Override
  public final void g() {
    String $tag = this.owner.tag;
    this.owner.rewardedAd = null;
  }

  @Override
  public final void f() {
    String $tag = this.owner.tag;
    if(this.owner.callback != null)
      this.owner.callback.onShown();
  }
}
