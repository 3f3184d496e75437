/*
 * Shows a home layout, an episode list and a landscape video player for bundled raw clips, with a
 * banner and an interstitial ad around them. A button tap goes to start, which turns the button's
 * id into a zero-based clip index p and calls playVideo. When a clip ends, p moves forward and
 * wraps to 0, the interstitial is shown if it has loaded, and the next clip plays. The methods
 * share p, myVideoList, the interstitial and countFinished: the repeating countdown sets
 * countFinished, and playVideo and tvads clear it. onCreate must run before any handler, because
 * it looks up the views and builds the clip list.
 */
package app.norvilin.onearth;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TableLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.URL;

public class MyActivity extends AppCompatActivity {
    public VideoView videoView;
    public  LinearLayout home;
    public  MediaController mediaController;
    public  TableLayout episodeList;
    public  VideoView video;
    public Uri uri ;
    /**
     * Raw resource ids in play order; p indexes into this array, and playVideo builds the clip URI
     * from the entry at p.
     */
    public int[] myVideoList;
    public int p;
    public Button returnButton,buttonads;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    public boolean countFinished=false;
    public URL url1;
    private CountDownTimer countDownTimer;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    adView = findViewById(R.id.ad_view);
    // This banner request is built here but only loaded at the end of the ad setup, after the
    // interstitial listener is attached.
    AdRequest adRequest =new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
           .build(); MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
       mInterstitialAd = new InterstitialAd(this);

    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    mInterstitialAd.loadAd(new AdRequest.Builder().build());
           // An interstitial can be shown once per load, so each close requests a new ad; later
           // isLoaded checks can then pass again.
           mInterstitialAd.setAdListener(new AdListener() {
    @Override
            public void onAdClosed() {
    mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
    });
      adView.loadAd(adRequest);


                // The player, return button, ads button and episode list all start hidden, and the
                // click handlers below reveal them.
                home =findViewById(R.id.home);
                video=findViewById(R.id.vtv);
                video.setVisibility(View.GONE);
                returnButton=findViewById(R.id.rtohome);
                returnButton.setVisibility(View.GONE);
                buttonads=findViewById(R.id.playads);
                buttonads.setVisibility(View.GONE);
                episodeList=findViewById(R.id.listep);
                episodeList.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Three clips, so valid indexes are 0 to 2; any larger p is reset to 0 in
                // playVideo.
                myVideoList = new int[] {
                        R.raw.p1,R.raw.p2,R.raw.p3,
                };
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                // Inflate the menu; this adds items to the action bar if it is present.
                getMenuInflater().inflate(R.menu.my, menu);
                return true;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Handle action bar item clicks here. The action bar will
                // automatically handle clicks on the Home/Up button, so long
                // as you specify a parent activity in AndroidManifest.xml.
                int id = item.getItemId();

                // The settings item is consumed with no further action; every other item goes to
                // the superclass.
                if (id == R.id.action_settings) {
                    return true;
                }

                return super.onOptionsItemSelected(item);
            }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    public void onDestroy() {
        // The banner and the countdown are released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Only the field p chooses the clip. The argument index is never read. Each call also clears
     * countFinished and starts a new countdown.
     */
    public void  playVideo(int index){
                countFinished=false;
                count();
                videoView = findViewById(R.id.vtv);
               mediaController= new MediaController(this);
                mediaController.setAnchorView(videoView);
                // Worked case: the p4 button sets p to 4 and start lowers it to 3; 3 is not below
                // the length 3, so p becomes 0 and the first clip plays.
                if( p >=myVideoList.length ){p=0;}
                uri=Uri.parse("android.resource://"+getPackageName()+"/"+myVideoList[p]);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(uri);
                videoView.requestFocus();
                videoView.start();
                // Each call installs a new listener, which replaces the previous one on the same
                // VideoView.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Example: after the last clip, p goes from 2 to 3 and wraps to 0.
                        p++;if(p>=myVideoList.length){p=0;}
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            }
                        // The recursive call also clears countFinished and restarts the 90-second
                        // countdown for the next clip.
                        playVideo(p);
                    }
                });
    }
      //count down function to call adds after
      public void count(){
     if (countDownTimer != null) { countDownTimer.cancel(); }
     // Runs 90000 ms with a tick every 1000 ms; only onFinish has work to do.
     countDownTimer = new CountDownTimer(90000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                       }

                    @Override
                    public void onFinish() {
                     // Setting the flag lets tvads show one interstitial. The timer then restarts
                     // itself, so the flag can become true again every 90 seconds. A call to
                     // count cancels the running countdown, so only one chain runs.
                     countFinished=true;
                       count();            }

                }.start();
      }

    public void start(View view){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        video.setVisibility(View.VISIBLE);
        returnButton.setVisibility(View.VISIBLE);

            // Buttons p1 to p10 map to the numbers 1 to 10.
            switch (view.getId()){
                case R.id.p1:
                  p=1;
                  break;
                case R.id.p2:
                    p=2;
                    break;
                case R.id.p3:
                    p=3;
                    break;
                case R.id.p4:
                    p=4;
                    break;
                case R.id.p5:
                    p=5;
                    break;
                case R.id.p6:
                    p=6;
                    break;
                case R.id.p7:
                    p=7;
                    break;
                case R.id.p8:
                    p=8;
                    break;
                case R.id.p9:
                    p=9;
                    break;
                case R.id.p10:
                    p=10;
                    break;
            }
        // Turns the one-based button number into a zero-based index; for example, p2 gives 1, the
        // second clip.
        p--;
playVideo(p);
        
    }
     public void adspl(View view){
         if (mInterstitialAd.isLoaded()) {
             mInterstitialAd.show();
                 }
             buttonads.setVisibility(View.GONE);
         // This resumes the current videoView. It must already have been set by playVideo.
         videoView.start();

             }
    public void  afliste(View view){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        // Swaps the home layout for the episode list; nothing here hides the list again.
        episodeList.setVisibility(View.VISIBLE);
        home.setVisibility(View.GONE);
    }
    public void functionrthome(View view){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        // Hides only the player and the return button; home and episodeList keep their current
        // visibility.
        video.setVisibility(View.GONE);returnButton.setVisibility(View.GONE);
    }
    public void tvads(View view){
        // Both the loaded ad and the finished countdown are required. Clearing the flag makes the
        // next show wait for the next countdown to finish.
        if (mInterstitialAd.isLoaded() && countFinished) {
            mInterstitialAd.show();
            countFinished=false;    }
    }



            }
