/*
 * Shows the dictionary menu: a list of four entries and an optional banner ad. onCreateView
 * inflates the layout and binds its views, resetting the loaded flag and the adapter so that the
 * next onStart fills the list. That onStart attaches a MenuAdapter whose clicks go to
 * MenuClickListener kind 0, and shows or hides the banner according to AppFlags.adsEnabled.
 * onViewCreated observes the visible flag of the activity-scoped StatusViewModel.
 */
package app.menu2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdsManager;
import app.dictionary.DictionaryController;
import app.menu.MenuAdapter;
import app.menu.MenuItem2;
import app.status.StatusViewModel;

import views.ViewFinder;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.DictionaryMenuBinding;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.rules.RulesActivity;
import com.galvator.libs.network.MiniWebBrowser;

import flags.AppFlags;

import notification.compat.CallbackAdapter;

import java.util.ArrayList;

public class DictionaryFragment extends Fragment {
    public static final int CURRENT_MENU;

    public DictionaryMenuBinding binding;
    public MenuAdapter adapter;
    public boolean loaded = false;
    public final ArrayList<MenuItem2> items = new ArrayList<>();

    static {
        CURRENT_MENU = 0;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProvider on requireActivity() shares one StatusViewModel with other fragments
        // of the same activity; getViewLifecycleOwner ties the observer to this view and drops it
        // when the view is destroyed.
        new ViewModelProvider(requireActivity()).get(StatusViewModel.class).visible.observe(getViewLifecycleOwner(), new CallbackAdapter(this));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflated = inflater.inflate(R.layout.fragment_dictionary, container, false);
        // id holds the ID of the view being looked up, so the exception names whichever view was
        // missing.
        int id = R.id.adViewMainBanner;
        AdView findViewById = (AdView) ViewFinder.find((int) R.id.adViewMainBanner, inflated);
        if (findViewById != null) {
            id = R.id.rvMenuItems;
            RecyclerView findViewById2 = (RecyclerView) ViewFinder.find((int) R.id.rvMenuItems, inflated);
            if (findViewById2 != null) {
                // The binding takes the root, the ad view and the list in that order. bannerView and menuList
                // are read back below as the ad view and the list.
                this.binding = new DictionaryMenuBinding((ConstraintLayout) inflated, findViewById, findViewById2);
                // Clearing these makes onStart rebuild the list and attach a new adapter to this
                // freshly inflated RecyclerView, which has no adapter yet.
                this.loaded = false;
                this.adapter = null;
                return inflated;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflated.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        // The items, adapter and ad are set up once per created view. Later starts skip this
        // block.
        if (!this.loaded) {
            // Clearing first keeps the four entries from piling up when the block runs again for a
            // new view.
            this.items.clear();
            // Each category string selects the branch that MenuClickListener takes; ipa and
            // checker open web pages, so that listener does not use their target classes.
            this.items.add(new MenuItem2("rules", RulesActivity.class, getString(R.string.elearn_center), getString(R.string.rules_wotd_des), R.drawable.ic_glossary, R.color.red));
            this.items.add(new MenuItem2("dictionary", DictionaryController.class, getString(R.string.dictionary), getString(R.string.your_amazing_dictionary_is_here), R.drawable.ic_dict_new, R.color.purple));
            this.items.add(new MenuItem2("ipa", RulesActivity.class, getString(R.string.key_to_pronunciation), getString(R.string.key_to_pronunciatuion_detail), R.drawable.ic_ipa, R.color.green));
            this.items.add(new MenuItem2("checker", MiniWebBrowser.class, getString(R.string.silent_letters_checker), getString(R.string.silent_letters_checker_des), R.drawable.ic_foundya, R.color.colorGalvator));
            // The adapter keeps the items list itself, so it is created and attached only once per view.
            if (this.adapter == null) {
                // Kind 0 selects the dictionary-menu branch of MenuClickListener.
                MenuAdapter menuAdapter = new MenuAdapter(this.items, new MenuClickListener(0));
                this.adapter = menuAdapter;
                this.binding.menuList.setAdapter(menuAdapter);
                this.adapter.notifyDataSetChanged();
            }
            // The banner is hidden with GONE rather than INVISIBLE, so it takes no layout space
            // when ads are off.
            this.binding.bannerView.setVisibility(!AppFlags.adsEnabled ? View.GONE : View.VISIBLE);
            if (AppFlags.adsEnabled) {
                AdsManager.loadBanner(this.binding.bannerView);
            }
            this.loaded = true;
        }
    }
}
