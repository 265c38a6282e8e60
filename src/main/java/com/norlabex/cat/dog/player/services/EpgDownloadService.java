/*
 * Downloads an XMLTV programme guide for the saved user and stores it in the local Realm database
 * as EPGModel rows. onHandleIntent runs on the IntentService worker thread: it loads the user,
 * opens the Realm, marks the shared static status as downloading, starts a once-per-second status
 * broadcast and calls backgroundTask. backgroundTask posts the credentials and hands the body to
 * parseEpgXml, which builds rows in document order, adds filler rows for gaps within a channel and
 * passes them to ReplaceAllTransaction. When the service stops, onDestroy sets the status back to
 * downloaded, broadcasts it once more and ends the loop.
 */
package com.norlabex.cat.dog.player.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.EPGModel;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.utils.Utils;

import app.player.storage.ReplaceAllTransaction;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EpgDownloadService extends IntentService {

    public static final String BROADCAST_EPG_DOWNLOADING = "com.norlabex.cat.dog.epg_downloading";
    public static final String BROADCAST_EPG_DOWNLOADED = "com.norlabex.cat.dog.epg_downloaded";
    /**
     * This field is static so other components can read the current phase, and it is the action of
     * every broadcast this service sends.
     */
    public static String currentDownload_status = BROADCAST_EPG_DOWNLOADED;

    private User user;

    private Realm realm;
    private SharedPreferenceHelper sharedPreferenceHelper;
    private EpgDownloadService mContext;

    /**
     * Builds a filler row from start to end for one channel, with a fixed title and no
     * description; the caller assigns its uid.
     */
    private EPGModel NoItemEvent(String channel_id, long start, long end) {
        EPGModel placeholder = new EPGModel();
        placeholder.setConnection_id(user.getUserId());
        placeholder.setStart_time(start);
        placeholder.setEnd_time(end);
        placeholder.setProgramme_title("No Programme Found.");
        placeholder.setEpg_channel_id(channel_id);
        return placeholder;
    }

    public EpgDownloadService() {
        super("EpgDownloadService");
        mContext = this;
    }

    private void backgroundTask(String EPG_URL, int requestCode) {
        try {
            if (EPG_URL != null && EPG_URL.contains("http")) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(EPG_URL);
                // Request code 1111, the only one onHandleIntent passes, sends the credentials as
                // a multipart form POST; any other code sends a plain GET.
                if (requestCode == 1111) {
                    MultipartBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("username", user.getUsername())
                            .addFormDataPart("password", user.getPassword())
                            .build();
                    requestBuilder.post(requestBody);
                } else {
                    requestBuilder.get();
                }
                Request request = requestBuilder.build();
                // A new client is built for each download, and each limit is three minutes, far
                // above OkHttp's ten-second defaults.
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.MINUTES) // connect timeout
                        .readTimeout(3, TimeUnit.MINUTES)// socket timeout
                        .writeTimeout(3, TimeUnit.MINUTES) // write timeout
                        .build();


                Response response = httpClient.newCall(request).execute();

                // A response with no network part or no body is dropped. Status 401 is parsed the
                // same way as 200, and an empty body skips parsing.
                if (response.networkResponse() != null && response.body() != null) {
                    int status = response.networkResponse().code();
                    Log.e("responseEPG_status", String.valueOf(status));
                    if (status == 200 || status == 401) {
                        String res = response.body().string();
                        if (!res.equalsIgnoreCase("")) {
                            Log.e("responseEPG_res", res);
                            parseEpgXml(res);
                        }
                    }
                }
                response.close();
            }
        } catch (Exception e) {
            // Any exception from the request or from parsing ends here, including one that
            // parseEpgXml does not catch itself, and the service just finishes.
            e.printStackTrace();
            Log.e("responseEPG_eeeee", String.valueOf(e));
        }
    }

    private void parseEpgXml(String res) {
        try {
            Log.e("fetch_epg", String.valueOf(res));
            XmlPullParserFactory parserFactory;
            parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            parser.setInput(new StringReader(res));
            int event = parser.getEventType();

            // programme holds the entry being built between its start and end tags, lastText keeps
            // the latest text node for the title and desc end tags, and uid numbers the rows.
            EPGModel programme = null;
            String lastText = "";
            ArrayList<EPGModel> list = new ArrayList<>();
            long uid = 0;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (name.equalsIgnoreCase("programme")) {
                            programme = new EPGModel();
                            programme.setUid(uid);
                            programme.setConnection_id(user.getUserId());
                            // A missing or unparsable start or stop attribute becomes -1. A
                            // missing channel attribute throws NullPointerException, which escapes
                            // to backgroundTask's catch before anything is stored.
                            programme.setStart_time(Utils.getTimeInLocalMilli(parser.getAttributeValue(null, "start")));
                            programme.setEnd_time(Utils.getTimeInLocalMilli(parser.getAttributeValue(null, "stop")));
                            programme.setEpg_channel_id(parser.getAttributeValue(null, "channel").toLowerCase());
                        }
                        break;
                    case XmlPullParser.TEXT:
                        lastText = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equalsIgnoreCase("programme")) {
                            if (programme != null) {
                                // A gap row is added only when the previous row in the list is on
                                // the same channel and ends before this programme starts; for
                                // example, a last end of 1000 and a new start of 1500 give a
                                // filler from 1000 to 1500 placed between them.
                                if (list.size() > 0) {
                                    EPGModel lastEvent = list.get(list.size() - 1);
                                    if (lastEvent.getEpg_channel_id().equals(programme.getEpg_channel_id())) {
                                        if (lastEvent.getEnd_time() < programme.getStart_time()) {
                                            EPGModel gap = NoItemEvent(lastEvent.getEpg_channel_id(), lastEvent.getEnd_time(), programme.getStart_time());
                                            // The programme already holds uid u from its start
                                            // tag, so the gap takes u+1 and the increment below
                                            // moves uid to u+2. Without a gap uid moves to u+1, so
                                            // every uid stays unique.
                                            gap.setUid(++uid);
                                            list.add(gap);
                                        }
                                    }
                                }
                                uid++;
                                list.add(programme);
                            }
                        } else {
                            if (name.equalsIgnoreCase("title")) {
                                if (programme != null) {
                                    programme.setProgramme_title(lastText);
                                }
                            } else {
                                if (name.equalsIgnoreCase("desc")) {
                                    if (programme != null) {
                                        programme.setProgramme_desc(lastText);
                                    }
                                }
                            }
                        }
                        break;
                }
                event = parser.next();
            }


            // This runs only after the whole document is parsed: all current EPGModel rows and the
            // new list go to ReplaceAllTransaction inside one Realm transaction.
            RealmResults<EPGModel> all = realm.where(EPGModel.class).findAll();
            realm.executeTransaction(new ReplaceAllTransaction(all, list));

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = dateFormat.format(new Date());
            // Today's date in the default time zone is saved only once the transaction has
            // returned.
            sharedPreferenceHelper.setSharedPreferenceLastEpgDate(date);

        } catch (XmlPullParserException e) {
            Log.e("epg1234_eee111", String.valueOf(e));
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("epg1234_eee2222", String.valueOf(e));
            e.printStackTrace();
        }
    }

    /**
     * The service object is constructed on the main thread, so this Handler posts to the main
     * looper, and the broadcast loop runs there while the download runs on the worker thread.
     */
    private Handler broadCastHandler = new Handler();
    private void sendBroadCastFromEPGService() {
        broadCastHandler.postDelayed(broadCastRunnable, 1000);
    }

    /**
     * The runnable broadcasts the current status and then reposts itself one second later,
     * repeating until onDestroy removes it.
     */
    public Runnable broadCastRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("res_broadCastRunnable", "broadCastRunnable");
            Log.e("fetch1231_", "Success");
            Intent intent = new Intent();
            intent.setAction(currentDownload_status);
            sendBroadcast(intent);
            broadCastHandler.postDelayed(broadCastRunnable, 1000);
        }
    };

    @Override
    public void onDestroy() {
        Log.e("responseEPG_onDestroy", "onDestroy");
        // The status is reset before the final broadcast, so receivers see downloaded even when
        // the download failed or was skipped.
        currentDownload_status = BROADCAST_EPG_DOWNLOADED;
        Intent intent = new Intent();
        intent.setAction(currentDownload_status);
        sendBroadcast(intent);
        broadCastHandler.removeCallbacks(broadCastRunnable);
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent workIntent) {
        sharedPreferenceHelper = new SharedPreferenceHelper(mContext);
        user = sharedPreferenceHelper.getSharedPreferenceUser();
        // deleteRealmIfMigrationNeeded wipes stored data instead of migrating when the schema
        // changes, and this config also becomes the process-wide default.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("FatCatDog.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build();
        Realm.setDefaultConfiguration(config);
        realm = Realm.getInstance(config);
        // With no saved user nothing is downloaded and the status is left as it was, but the Realm
        // opened above is still closed.
        if (user != null) {
            // backgroundTask proceeds only when this URL contains "http", so a host without a
            // scheme ends the run quietly.
            String EPG_URL = user.getHost_url() + "/xmltv.php?";
            Log.e("fetch1231_Epg_url", EPG_URL);
            currentDownload_status = BROADCAST_EPG_DOWNLOADING;
            Log.e("responseEPG_Runnable", "sendBroadCastFromEPGService");
            sendBroadCastFromEPGService();
            backgroundTask(EPG_URL, 1111);
        }
        // The Realm is closed only after backgroundTask returns, because parseEpgXml writes
        // through this instance.
        realm.close();
    }
}
