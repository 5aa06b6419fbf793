/*
 * Decides whether a banner ad may be shown, from two remote config values and an app-open counter
 * kept in shared preferences. fetchRemoteConfig must run first, because it is the only place
 * firebaseConfig is assigned. The fetch finishes asynchronously, so reads made right after it see
 * the values activated earlier or the XML defaults.
 */
package ralrirex.peta.art.mapgram.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigHelper {

    boolean showAds, configLoaded = false;
    private FirebaseRemoteConfig firebaseConfig;
    public void fetchRemoteConfig(Activity activity) {
        //getting instance
        firebaseConfig= FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings firebaseSettings=new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        firebaseConfig.setConfigSettings(firebaseSettings);
        firebaseConfig.setDefaults(R.xml.default_remote_config);

        //fetching remote resources
        firebaseConfig.fetch(0)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // A cache expiration of 0 asks for fresh values on each fetch. Activation
                        // makes later getBoolean/getString calls return them, and a failure leaves
                        // the current values in effect.
                        if(task.isSuccessful()){
                            Log.d("remote_config","Fetch Succeeded");
                            firebaseConfig.activateFetched();
                        }else{
                            Log.d("remote_config","Fetch Failed");
                        }

                    }
                });
    }

    public boolean isAdsEnabled(Activity activity){
        showAds =firebaseConfig.getBoolean("DISPLAY_ADS");
        Log.d("remote_config display",String.valueOf(firebaseConfig.getBoolean("DISPLAY_ADS")));
        return showAds;
    }

    public boolean isTimeToShowAd(Activity activity){
        // The limit is stored as a string and must parse as a decimal int, or parseInt throws
        // NumberFormatException.
        int maxAppOpen=Integer.parseInt(firebaseConfig.getString("IS_TIME_TO_DISPLAY_AD"));
        SharedPreferences promotePreferences=activity.getSharedPreferences("promote",Context.MODE_PRIVATE);

        int countAppOpen =promotePreferences.getInt("COUNT_OPEN_APP",0);
        // The count is read before it is incremented, so the first call sees 0. With a limit of 3,
        // counts 0 to 3 return false and the fifth call (count 4) onward returns true.
        if(countAppOpen > maxAppOpen)
            showAds=true;
        else
            showAds=false;
        // The counter grows on every call whatever the result, and commit writes it synchronously.
        SharedPreferences.Editor edit=activity.getSharedPreferences("promote",Context.MODE_PRIVATE).edit();
        edit.putInt("COUNT_OPEN_APP",countAppOpen+1);
        edit.commit();
        Log.d("remote_config open",String.valueOf(countAppOpen));
        Log.d("remote_config IS_TIME",String.valueOf(maxAppOpen));
        return showAds;
    }



}
