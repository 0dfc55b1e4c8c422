/*
 * Runs a paged tutorial in which a ViewPager shows the pages, six ImageViews act as a progress
 * indicator, and a start button appears on the last page. The static CURRENT_PAGE index is shared
 * by the Next and Start click handlers and by the page-change listener. Each of them advances or
 * records the index, then calls setCurrentPage to move the pager and setCurrentLoadingImage to
 * highlight the matching dot. Reaching index 6 marks the tutorial finished for the current user,
 * opens MainActivity, opens a trial offer for non-subscribers and closes this screen.
 */
package org.fenvilin.booster.cleaner.fixer.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.fenvilin.booster.cleaner.fixer.MainActivity;
import org.fenvilin.booster.cleaner.fixer.R;
import org.fenvilin.booster.cleaner.fixer.app.App;
import org.fenvilin.booster.cleaner.fixer.billing.BillingHelper;

public class TutorialActivity extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * Index of the shown page, 0 to 5, where 6 means the tutorial is done; being static it
     * outlives an activity instance, so onCreate resets it.
     */
    public static int CURRENT_PAGE;
    private TutorialViewPagerAdapter tutorialViewPagerAdapter;

    @BindView(R.id.loadingPage1)
    protected ImageView loadingPager1;

    @BindView(R.id.loadingPage2)
    protected ImageView loadingPager2;

    @BindView(R.id.loadingPage3)
    protected ImageView loadingPager3;

    @BindView(R.id.loadingPage4)
    protected ImageView loadingPager4;

    @BindView(R.id.loadingPage5)
    protected ImageView loadingPager5;

    @BindView(R.id.loadingPage6)
    protected ImageView loadingPager6;

    @BindView(R.id.btnStart)
    protected TextView btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_tutorial);
        // Binding must follow setContentView so the annotated views and click methods can be found
        // in the inflated layout.
        ButterKnife.bind(this);
        this.viewPager = findViewById(R.id.viewPager);
        // Starts every new tutorial at the first page, whatever value a previous instance left
        // behind.
        CURRENT_PAGE = 0;
        initViewPager();
        getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new FirstTutorialFragment()).commit();
        // Hides the status bar for the whole tutorial.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    @OnClick(R.id.btnNext)
    protected void onNextClicked() {
        // Pre-increment: on page 4 the index becomes 5, the pager moves there and the sixth dot
        // turns yellow, while on page 5 it becomes 6 and setCurrentPage ends the tutorial.
        setCurrentPage(++CURRENT_PAGE);
        setCurrentLoadingImage(CURRENT_PAGE);
        // The start button is shown only on the last page, index 5.
        if (CURRENT_PAGE == 5) {
            btnStart.setVisibility(View.VISIBLE);
        } else {
            btnStart.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnStart)
    protected void onStartClicked() {
        // Normally pressed on page 5, so the index becomes 6 and setCurrentPage finishes the
        // activity; the indicator call then matches no case and leaves all dots gray.
        setCurrentPage(++CURRENT_PAGE);
        setCurrentLoadingImage(CURRENT_PAGE);
    }

    private void defaultLoading() {
        loadingPager1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager5.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        loadingPager6.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
    }

    private void setCurrentLoadingImage(int currentPage) {
        // Every dot is reset to gray first, so at most one is yellow after the switch.
        defaultLoading();
        // Index 0 lights the first dot and 5 the sixth, while any other value leaves all of them
        // gray.
        switch (currentPage) {
            case 0:
                loadingPager1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 1:
                loadingPager2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 2:
                loadingPager3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 3:
                loadingPager4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 4:
                loadingPager5.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 5:
                loadingPager6.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            default:
                break;
        }
    }

    public void setCurrentPage(int currentPage) {
        switch (currentPage) {
            // Index 6 is the end signal: the finished flag is set and saved before MainActivity
            // starts, and finish removes the tutorial from the back stack.
            case 6:
                App.getCurrentUser().setTutorialFinished(true);
                App.getCurrentUser().saveTutorialFinished();
                startActivity(new Intent(this, MainActivity.class));
                // Non-subscribers also get the trial offer, launched from this activity before it
                // finishes.
                if (!BillingHelper.isSubscriber()) {
                    BillingHelper.openTrialOffer(this);
                }
                finish();
                break;
            default:
                // Any other index is stored and shown in the pager.
                CURRENT_PAGE = currentPage;
                viewPager.setCurrentItem(currentPage);
                break;
        }
    }

    private void initViewPager() {
        this.tutorialViewPagerAdapter = new TutorialViewPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.tutorialViewPagerAdapter);
        // Keeps up to six pages on each side of the current one alive, so moving between pages
        // does not recreate them.
        this.viewPager.setOffscreenPageLimit(6);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes land here too, so the shared index, the dots and the start button stay in
                // step with the page the user chose.
                CURRENT_PAGE = position;
                setCurrentPage(position);
                setCurrentLoadingImage(CURRENT_PAGE);
                if (CURRENT_PAGE == 5) {
                    btnStart.setVisibility(View.VISIBLE);
                } else {
                    btnStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
