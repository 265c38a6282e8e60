package app.home.listeners;

import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;
import com.norlabex.cat.dog.player.model.Category;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.Series;

import kotlin.jvm.functions.Function6;

/**
 * Adapts a six-argument Kotlin function to the activity's content selection callback.
 */
public final class NewHomeStateInvoker implements Function6 {
    public final HomeNewActivity activity;

    public NewHomeStateInvoker(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        // The casts require the arguments in this order and type; a mismatch throws
        // ClassCastException.
        this.activity.onHomeItemSelected((Integer) obj, (Integer) obj2, (Movie) obj3, (Series) obj4, (Channel) obj5, (Category) obj6);

        // Returns null because the callback yields no value.
        return null;
    }
}
