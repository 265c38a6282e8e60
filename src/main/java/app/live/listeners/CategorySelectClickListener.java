/*
 * PIN gate for switching category on the live screen: the click compares the PIN field with the
 * activity's stored code and, on a match, closes the dialog, records the category captured at
 * construction, refreshes the category adapter and calls currentCategoryLive.
 */
package app.live.listeners;

import android.text.TextUtils;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

public final class CategorySelectClickListener implements View.OnClickListener {
   public final LiveChannelNewActivity activity;
   public final int category;
   @Override
   public final void onClick(View view) {
      // An empty field or a wrong code only shows a toast, and the dialog stays open for another
      // try.
      if (TextUtils.isEmpty(activity.pinInput.getText())) {
         Toasty.warning(activity, activity.getString(R.string.enter_code)).show();
      } else {
         String pinCode = activity.pinCode;
         if (!TextBuilder.textEquals(activity.pinInput, pinCode)) {
            Toasty.error(activity, activity.getString(R.string.error_code)).show();
         } else {
            activity.alertDialog.dismiss();
            // The category is stored before the adapter refresh and the currentCategoryLive call,
            // so both can read the new value.
            activity.selectedCategory = category;
            activity.categoryAdapter.notifyDataSetChanged();
            activity.currentCategoryLive();
         }
      }
   }
   public CategorySelectClickListener(LiveChannelNewActivity activity, int category) {
      this.activity = activity;
      this.category = category;
   }
}
