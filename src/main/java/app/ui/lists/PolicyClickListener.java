/*
 * Id 0 does nothing; any other id opens the privacy policy page in a browser.
 */
package app.ui.lists;

import android.view.View;

import com.galvator.libs.network.MiniWebBrowser;

import app.loader.CacheKeys;

public final class PolicyClickListener implements View.OnClickListener {
   public final int id;

   public PolicyClickListener(int id) {
      this.id = id;
   }

   public final void onClick(View view) {
      int id = this.id;
      switch(id) {
      case 0:
         break;
      default:
         String policyUrl = CacheKeys.ApiConfig.policyUrl;
         MiniWebBrowser.openInBrowser("https://vendor.example/policy/privacy");
      }

   }
}
