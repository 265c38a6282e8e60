/*
 * Item click handler for the parental-control menu. The first three rows open the category screen
 * for one content type, and the fourth opens the PIN-change dialog.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.settings.ParentalCategoryActivity;
import com.norlabex.cat.dog.player.activity.settings.ParentalControlActivity;

public final class ParentalModeItemClickListener implements AdapterView.OnItemClickListener {
    public final ParentalControlActivity activity;

    public ParentalModeItemClickListener(ParentalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent is built on every tap but only started for positions 0 to 2.
        Intent intent = new Intent(activity, ParentalCategoryActivity.class);
        // Positions past 3 match no case, so the tap does nothing.
        switch (position) {
            case 0:
                intent.putExtra("mode", "live");
                activity.startActivity(intent);
                break;
            case 1:
                intent.putExtra("mode", "movie");
                activity.startActivity(intent);
                break;
            case 2:
                intent.putExtra("mode", "serie");
                activity.startActivity(intent);
                break;
            case 3:
                activity.showAlertPinCodeUpdate();
                break;
        }
    }
}
