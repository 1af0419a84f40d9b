/*
 * Main screen with four bottom tabs, each backed by one fragment in R.id.frame_content, plus a
 * button that opens the camera screen or the login screen. onCreate starts push only when the
 * session enables it, binds the views and creates the four fragments once, then shows the first
 * tab. switchFragment hides the current fragment and either adds or shows the target. Each tab
 * fragment is therefore added at most once and afterwards only hidden and shown, so it keeps its
 * state. Each tab method marks one layout and icon pair selected and clears the other three.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.UserSession;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private FrameLayout layoutAt;
    private FrameLayout layoutAuth;
    private FrameLayout layoutSpace;
    private FrameLayout layoutMore;

    private ImageView imageAt;
    private ImageView imageAuth;
    private ImageView imageSpace;
    private ImageView imageMore;

    /**
     * Created once in onCreate and reused for every later switch to that tab.
     */
    private HomeFragment atFragment;
    private PersonCenterFragment authFragment;
    private BusinessHallFragment spaceFragment;
    private SettingsFragment moreFragment;

    /**
     * Starts as an empty placeholder, so the first switchFragment call has a non-null fragment to
     * hide and one that differs from every tab fragment.
     */
    private Fragment currentFragment;

    /**
     * toggleButton is the view wired for clicks; plusButton is only marked selected by
     * onPlusClick.
     */
    private ImageView toggleButton;
    private ImageView plusButton;

    private UserSession userSession;

    /**
     * 初始化控件
     */
    private void initViews() {
        layoutAt = (FrameLayout) findViewById(R.id.layout_at);
        layoutAuth = (FrameLayout) findViewById(R.id.layout_auth);
        layoutSpace = (FrameLayout) findViewById(R.id.layout_space);
        layoutMore = (FrameLayout) findViewById(R.id.layout_more);

        imageAt = (ImageView) findViewById(R.id.image_at);
        imageAuth = (ImageView) findViewById(R.id.image_auth);
        imageSpace = (ImageView) findViewById(R.id.image_space);
        imageMore = (ImageView) findViewById(R.id.image_more);

        toggleButton = (ImageView) findViewById(R.id.toggle_btn);
        plusButton = (ImageView) findViewById(R.id.plus_btn);
    }

    /**
     * plusButton gets no listener; the plus action comes from toggle_btn.
     */
    private void bindClickListeners() {
        layoutAt.setOnClickListener(this);
        layoutAuth.setOnClickListener(this);
        layoutSpace.setOnClickListener(this);
        layoutMore.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
    }

    private void showAtTab() {
        switchFragment(atFragment);

        layoutAt.setSelected(true);
        imageAt.setSelected(true);

        layoutAuth.setSelected(false);
        imageAuth.setSelected(false);

        layoutSpace.setSelected(false);
        imageSpace.setSelected(false);

        layoutMore.setSelected(false);
        imageMore.setSelected(false);
    }

    private void showAuthTab() {
        switchFragment(authFragment);

        layoutAt.setSelected(false);
        imageAt.setSelected(false);

        layoutAuth.setSelected(true);
        imageAuth.setSelected(true);

        layoutSpace.setSelected(false);
        imageSpace.setSelected(false);

        layoutMore.setSelected(false);
        imageMore.setSelected(false);
    }

    private void showSpaceTab() {
        switchFragment(spaceFragment);

        layoutAt.setSelected(false);
        imageAt.setSelected(false);

        layoutAuth.setSelected(false);
        imageAuth.setSelected(false);

        layoutSpace.setSelected(true);
        imageSpace.setSelected(true);

        layoutMore.setSelected(false);
        imageMore.setSelected(false);
    }

    private void showMoreTab() {
        switchFragment(moreFragment);

        layoutAt.setSelected(false);
        imageAt.setSelected(false);

        layoutAuth.setSelected(false);
        imageAuth.setSelected(false);

        layoutSpace.setSelected(false);
        imageSpace.setSelected(false);

        layoutMore.setSelected(true);
        imageMore.setSelected(true);
    }

    /**
     * Login state is read at click time, so after a successful login the next click opens
     * CameraActivity instead of LoginActivity.
     */
    private void onPlusClick() {
        plusButton.setSelected(true);

        if (userSession.isLoggedIn()) {
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Does nothing when the target is already current. On first use the target is added to
     * frame_content, and after that it is only shown. commit() throws IllegalStateException after
     * the activity has saved its state, so call this only while the activity is active.
     */
    public void switchFragment(Fragment targetFragment) {
        if (currentFragment != targetFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment)
                        .add(R.id.frame_content, targetFragment)
                        .commit();
            } else {
                transaction.hide(currentFragment)
                        .show(targetFragment)
                        .commit();
            }
            // Updated right after the commit call, so a repeated click on the same tab is ignored.
            currentFragment = targetFragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_at:
                showAtTab();
                break;
            case R.id.layout_auth:
                showAuthTab();
                break;
            case R.id.layout_space:
                showSpaceTab();
                break;
            case R.id.layout_more:
                showMoreTab();
                break;

            // Clicks on toggle_btn run the plus action.
            case R.id.toggle_btn:
                onPlusClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        userSession = new UserSession(this, AppConfig.PREFS_NAME);
        // Push is initialized only when the saved session has push turned on.
        if (userSession.isPushOn()) {
            PushManager.getInstance().initialize(this.getApplicationContext());
        }

        initViews();
        bindClickListeners();

        atFragment = new HomeFragment();
        authFragment = new PersonCenterFragment();
        spaceFragment = new BusinessHallFragment();
        moreFragment = new SettingsFragment();
        // Placeholder that is never added; see currentFragment.
        currentFragment = new Fragment();

        // The first tab, HomeFragment, is the initial screen.
        showAtTab();
    }
}
