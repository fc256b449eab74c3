/*
 * On each launch, compares the installed version name with the one saved under "MyVersion" in the
 * private "MyInfo" preferences. If they match, it shows one of seven splash drawables chosen at
 * random, waits about 200 ms in an AsyncTask, and then opens MainActivity with a fade. If they
 * differ, it saves the new version and builds a four-page ViewPager guide with a row of dots below
 * it. On first run the stored default is empty, so the guide branch runs. Only the button on the
 * guide's last page leads to MainActivity. If the package lookup throws, neither branch runs and
 * only the inflated layout remains.
 */
package com.norroza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.splashContainer);
		PackageManager packManager = this.getPackageManager();
		try {
			PackageInfo packInfo = packManager.getPackageInfo(this.getPackageName(), 0);
			String versionName = packInfo.versionName;
			SharedPreferences sp = getSharedPreferences("MyInfo", Context.MODE_PRIVATE);
			String localVersion = sp.getString("MyVersion", "");
			if (localVersion.equals(versionName)) {
				// Same version as last launch: show a random splash image, then continue
				ImageView imgSplash = new ImageView(this);
				imgSplash.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				imgSplash.setScaleType(ScaleType.FIT_XY);
				// nextInt(7) yields 0 to 6, one index per entry of splashArray; adding an image
				// means changing both the bound and the array.
				int index = new Random().nextInt(7);
				int[] splashArray = new int[] { R.drawable.splash_1, R.drawable.splash_2, R.drawable.splash_3, R.drawable.splash_4, R.drawable.splash_5,
						R.drawable.splash_6, R.drawable.splash_7, };
				imgSplash.setImageResource(splashArray[index]);
				container.addView(imgSplash);

				new AsyncTask<Void, Void, Integer>() {
					@Override
					protected Integer doInBackground(Void... params) {
						try {
							// The wait runs off the UI thread, and onPostExecute runs back on it,
							// which is where startActivity is called. An interrupt only logs and
							// still continues.
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return 1;
					}

					@Override
					protected void onPostExecute(Integer result) {
						Intent intent = new Intent(SplashActivity.this, MainActivity.class);
						startActivity(intent);
						SplashActivity.this.finish();
						// Called right after startActivity and finish so the fade animations apply
						// to this transition.
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
				}.execute();

			} else {
				// New version: remember it and show the guide pages
				SharedPreferences.Editor editor = getSharedPreferences("MyInfo", Context.MODE_PRIVATE).edit();
				editor.putString("MyVersion", versionName);
				// commit writes synchronously before the guide is built, so the guide shows once
				// per version even if the user leaves without pressing the button.
				editor.commit();
				ViewPager vp = new ViewPager(this);
				final int[] imgArray = { R.drawable.nf_0, R.drawable.nf_1, R.drawable.nf_2, R.drawable.nf_3, };

				ArrayList<View> viewlist = new ArrayList<View>();
				// With four images lastPos is 3, so pages 0 to 2 are bare ImageViews and page 3 is
				// a RelativeLayout holding the image plus the button.
				final int lastPos = imgArray.length - 1;

				for (int i = 0; i < imgArray.length; i++) {
					if (i != lastPos) {
						ImageView imageView = new ImageView(this);
						imageView.setBackgroundResource(imgArray[i]);
						imageView.setId(imgArray[i]);
						viewlist.add(imageView);
					} else {
						RelativeLayout rlView = new RelativeLayout(this);

						final Button btn = new Button(this);
						ImageView imageView = new ImageView(this);
						imageView.setBackgroundResource(imgArray[i]);
						imageView.setId(imgArray[i]);
						imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						imageView.setScaleType(ScaleType.FIT_XY);
						rlView.addView(imageView);
						btn.setText("开始体验");
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

						int height = getWindowManager().getDefaultDisplay().getHeight();

						// Places the button at 85% of the display height, e.g. a 1920 px tall
						// display gives a top margin of 1632 px.
						lp.topMargin = (int) (height * 0.85);
						btn.setLayoutParams(lp);
						btn.setBackgroundResource(R.drawable.tripbtn);
						btn.setTextColor(Color.WHITE);
						btn.setOnClickListener(new OnClickListener() {
							public void onClick(final View v) {
								btn.setText("正在进入，请您稍后... ...");
								Intent intent = new Intent(SplashActivity.this, MainActivity.class);
								startActivity(intent);
								SplashActivity.this.finish();
								overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
							}
						});
						rlView.addView(btn);
						viewlist.add(rlView);
					}
				}
				// Pages are added in imgArray order, so page index i matches dot index i in
				// pointarr.
				PagerAdapter pagerAdapter = new TripPageAdapter(viewlist);
				vp.setAdapter(pagerAdapter);
				container.addView(vp);

				LinearLayout linearLayout = new LinearLayout(this);
				// The dot row is 60 px tall and is pinned bottom-center; each dot inside it is 50
				// by 50 px.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 60);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				linearLayout.setLayoutParams(layoutParams);

				final ImageView[] pointarr = new ImageView[imgArray.length];

				for (int i = 0; i < imgArray.length; i++) {
					ImageView point = new ImageView(this);
					LayoutParams pointLayoutParams = new LayoutParams(50, 50);
					point.setLayoutParams(pointLayoutParams);
					pointarr[i] = point;
					// Page 0 is shown first, so only the first dot starts focused.
					if (i == 0) {
						pointarr[i].setBackgroundResource(R.drawable.viewpage_point_focused);
					} else {
						pointarr[i].setBackgroundResource(R.drawable.viewpage_point_unfocused);
					}
					linearLayout.addView(pointarr[i]);
				}
				vp.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Every dot is redrawn on each page change, so exactly one stays focused.
						// pointarr has one dot per page, so position is always a valid index.
						for (int i = 0; i < pointarr.length; i++) {
							if (position == i) {
								pointarr[position].setBackgroundResource(R.drawable.viewpage_point_focused);
							} else {
								pointarr[i].setBackgroundResource(R.drawable.viewpage_point_unfocused);
							}
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				container.addView(linearLayout);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
