/*
 * Adapts a raw Kotlin six-argument function callback to HomeNewActivity.onHomeItemSelected. Each
 * argument is cast in order to Integer, Integer, Movie, Series, Channel and Category.
 */
package app.home.listeners;

import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;
import com.norlabex.cat.dog.player.model.Category;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.Series;

import kotlin.jvm.functions.Function6;

public final class NewHomeStateInvoker implements Function6 {
    public final HomeNewActivity activity;

    public NewHomeStateInvoker(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final Object invoke(Object section, Object position, Object movie, Object series, Object channel, Object category) {
        // An argument of the wrong type throws ClassCastException here.
        this.activity.onHomeItemSelected((Integer) section, (Integer) position, (Movie) movie, (Series) series, (Channel) channel, (Category) category);

        // The raw Function6 type requires an Object result, and null is returned.
        return null;
    }
}
