/*
 * Shows a saved capture image with rounded corners and lets the user set it as wallpaper, share
 * it, rate the app or close the screen. onCreate decodes the capture file into capturedBitmap,
 * derives roundedBitmap for the preview and for sharing, and sets imageLoaded, which gates the
 * wallpaper button. Setting the wallpaper goes through performDelayedAction, which shows a loading
 * panel for a short timer and then calls setWallpaper with the unrounded capturedBitmap. At the
 * end of onCreate the remote config helper decides whether the banner ad is requested.
 */
package ralrirex.peta.art.mapgram.wallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SetWallpaperActivity extends FragmentActivity {
    FloatingActionButton setWallpaperButton;
    ImageButton starButton;
    Animation bounceAnimation, bounceSlowAnimation;
    File captureFile;
    String imagesFolderPath, capturePath;
    Bitmap capturedBitmap, roundedBitmap;
    /**
     * Becomes 1 only after the capture has decoded and been rounded.
     */
    Integer imageLoaded = 0;
    RemoteConfigHelper remoteConfigHelper;
    AdView adView;


    /**
     * Returns a copy whose corners outside a rounded rectangle of radius cornerRadius pixels are
     * transparent. The rounded rectangle is painted opaque first, and SRC_IN then draws the source
     * only where that shape has alpha, so the paint colour itself never shows. ARGB_8888 is needed
     * to hold the transparent corners.
     */
    public static Bitmap roundCorners(Bitmap capturedBitmap, int cornerRadius) {
        Bitmap output = Bitmap.createBitmap(capturedBitmap.getWidth(), capturedBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = cornerRadius;

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas so that everything outside the mask stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);


        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(capturedBitmap, rect, rect, paint);


        return output;
    }

    /**
     * screenCode 1 targets the home screen, 2 the lock screen, and 3 both through the plain
     * setBitmap. Any other code does nothing. Each success shows a toast and closes the activity.
     */
    private void setWallpaper(Bitmap bitmap, Integer screenCode) {
        WallpaperManager manager = WallpaperManager.getInstance(this);
        Log.d("aksi", String.valueOf(screenCode));
        switch (screenCode) {
            case 3: {
                try {
                    manager.setBitmap(bitmap);
                    Toast.makeText(this, "Set Wallpaper successfully!", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    Toast.makeText(this, "Set Wallpaper failed!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                try {
                    manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    Toast.makeText(this, "Set Home Screen successfully!", Toast.LENGTH_SHORT).show();
                    finish();

                } catch (Exception e) {
                    // A failure on the home screen alone retries with code 3, which applies
                    // capturedBitmap to both screens instead of the bitmap that was passed in.
                    setWallpaper(capturedBitmap, 3);
                    e.printStackTrace();
                }
                break;
            }


            case 2: {
                try {
                    manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    Toast.makeText(this, "Set Lock Screen successfully!", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    // Uses the same fallback as the home-screen case: capturedBitmap is set on
                    // both screens.
                    setWallpaper(capturedBitmap, 3);
                    e.printStackTrace();
                }
                break;
            }

        }
    }

    /**
     * Runs a wallpaper action after a 200 ms timer with 100 ms ticks. The loading panel is shown
     * on ticks and hidden after the action. An unknown action returns before the hide, so the
     * panel stays as the ticks left it.
     */
    private void performDelayedAction(final String action) {
        new CountDownTimer(200, 100) {
            @Override
            public void onFinish() {
                Log.d("aksi", "onFinish");
                switch (action) {
                    case "setHomeScreen":
                        setWallpaper(capturedBitmap, 1);
                        break;
                    case "setLockScreen":
                        setWallpaper(capturedBitmap, 2);
                        break;
                    case "setHomeScreenLockScreen":
                        setWallpaper(capturedBitmap, 3);
                        break;
                    default:
                        return;
                }
                findViewById(R.id.loadingPanel).setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * The && short-circuits. isTimeToShowAd always runs and bumps the open counter, while
     * DISPLAY_ADS is read only once the counter is past the limit. Both checks use values
     * activated before this asynchronous fetch.
     */
    private void loadRemoteConfig() {
        remoteConfigHelper.fetchRemoteConfig(this);
        if(remoteConfigHelper.isTimeToShowAd(this) && remoteConfigHelper.isAdsEnabled(this)){
            setupAds();
        }
    }

    private void setupAds() {
        adView = findViewById(R.id.adView);
        AdRequest.Builder adbuilder = new AdRequest.Builder().a(true);
        AdRequest adRequest = adbuilder.build();
        adView.loadAd(adRequest);
        // The ad view keeps its layout visibility until a result arrives. A load shows it and a
        // failure hides it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setwallpaper_layout);
        ImageView imageView = findViewById(R.id.imgcapture);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounceSlowAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_slow);
        // The capture is expected at the external storage root, in the folder named by the
        // imagesfolder string, as capture.jpg.
        imagesFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.imagesfolder);
        capturePath=imagesFolderPath+"/capture.jpg";
        captureFile = new File(capturePath);
        if(captureFile.exists()){
            try{
                // decodeFile returns null for an unreadable image, which makes roundCorners throw.
                // The catch then leaves imageLoaded at 0, so the wallpaper button does nothing.
                capturedBitmap =  BitmapFactory.decodeFile(captureFile.getAbsolutePath());
                roundedBitmap = roundCorners(capturedBitmap,25);
                imageView.setImageBitmap(roundedBitmap);
                imageView.setAnimation(bounceSlowAnimation);
                imageLoaded=1;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        setWallpaperButton = findViewById(R.id.fabSetWallpaper);
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // if image was already load in preview mode
                if (imageLoaded == 1) {
                    // Sets home and lock screen together; this button never asks for the
                    // single-screen actions.
                    performDelayedAction("setHomeScreenLockScreen");
                }
            }
        });

        final FloatingActionButton shareImageButton = findViewById(R.id.fabShare);
        shareImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // nothing to share without a loaded image
                if (roundedBitmap == null) {
                    return;
                }

                //Create file for sharing app;
                try {
                    // Re-encodes the preview as JPEG at quality 100 into cache/images/image.jpg,
                    // replacing any earlier share file. A failed compress or an IOException ends
                    // the click without sharing.
                    File cachePath = new File(getApplicationContext().getCacheDir(), "images");
                    cachePath.mkdirs(); // don't forget to make the directory
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.jpg"); // overwrites this image every time
                    boolean written = roundedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.close();
                    if (!written) return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                File imagePath = new File(getApplicationContext().getCacheDir(), "images");
                File newFile = new File(imagePath, "image.jpg");
                // The authority must match a FileProvider that the app registers with a path
                // covering cache/images; otherwise getUriForFile throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                        "ralrirex.peta.art.mapgram.wallpaper.fileprovider", newFile);

                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Set the MIME type
                    shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // setType clears the data set by setDataAndType, so the receiver gets the
                    // image through EXTRA_STREAM with the type image/jpg.
                    shareIntent.setType("image/jpg");
                    startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }
            }
        });

        // rate app
        starButton = findViewById(R.id.fabstar);
        starButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the app's store listing in whichever app handles the view intent.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + "play.google.com/store/apps/details?id=ralrirex.peta.art.mapgram.wallpaper"));
                startActivity(viewIntent);
            }
        });
        // Draws the star button above overlapping siblings in its parent.
        starButton.bringToFront();

        //btnclosed
        FloatingActionButton closeButton = findViewById(R.id.fabClosed);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        //Button Animation
        closeButton.startAnimation(bounceAnimation);
        setWallpaperButton.startAnimation(bounceAnimation);
        shareImageButton.startAnimation(bounceAnimation);

        //Remote Config
        remoteConfigHelper = new RemoteConfigHelper();
        // Runs last, after setContentView, because setupAds finds the ad view with findViewById.
        // The helper must be created just before this call.
        loadRemoteConfig();
    }

}
