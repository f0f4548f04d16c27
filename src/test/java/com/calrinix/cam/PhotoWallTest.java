/*
 * The tests exercise the album wall (PhotoWallAallsActivity) and the photo screen
 * (ImageDetailsActivity) using image files written into a per-user album directory under
 * AppConfig.prefix, each given a media store row through MediaStandIn. openWall builds the wall
 * under a plain parent Activity, as a tab child, and waitLoaded detects each reload by polling
 * until the adapter object changes or the empty view appears. The ScannerCallsBack shadow makes
 * MediaScannerConnection.scanFile report every path at once, so code that waits for scans carries
 * on inside the test. Grid taps go through grid(), and the intent they start is replayed into
 * ImageDetailsActivity, whose result is fed back to the wall.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.photowallfallsdemo.Images;
import com.solrinor.util.AppConfig;
import com.solrinor.util.PlayHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;

/** The albums tab (PhotoWallAallsActivity, tab D of MainTabActivity) and the photo screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoWallTest.ScannerCallsBack.class)
public class PhotoWallTest {

	/** Host: a phone's media scanner calls back once per scanned path. */
	@Implements(MediaScannerConnection.class)
	public static class ScannerCallsBack {
		/**
		 * Every path is reported synchronously on the calling thread with a null Uri, before
		 * scanFile returns.
		 */
		@Implementation
		protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
				MediaScannerConnection.OnScanCompletedListener callback) {
			for (String path : paths) {
				callback.onScanCompleted(path, null);
			}
		}
	}

	private String uid;
	private File album;
	/**
	 * The controller is kept so the refresh test can pause and resume the wall as if another tab
	 * were shown.
	 */
	private ActivityController<PhotoWallAallsActivity> controller;
	private PhotoWallAallsActivity wall;
	/**
	 * This holds the intent that opened the photo screen, which receiveResult later needs to
	 * deliver the result back to the wall.
	 */
	private Intent opened;

	@Before
	public void setUp() throws Exception {
		uid = "pw" + System.nanoTime();
		UserInfoBean.getInstance().setPhoneNumber(uid);
		MediaStandIn.register();
		// The album directory is AppConfig.prefix + uid; a file in prefix + uid + "x" must not
		// appear on the wall.
		album = new File(AppConfig.prefix + uid);
		album.mkdirs();
		// Toasts are cleared so the latest toast always comes from the current test.
		ShadowToast.reset();
	}

	private static long daysAgo(int days, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		// Only the day and hour are set, so minutes and seconds come from the current time.
		c.set(Calendar.HOUR_OF_DAY, hour);
		return c.getTimeInMillis();
	}

	private static String day(int days) {
		// %<t reuses the same argument for each field, giving a year.month.day string such as the
		// day headers in groupId.
		return String.format("%tY.%<tm.%<td", daysAgo(days, 12));
	}

	/** A file in dir as the snapshot/download code leaves it, with its media store row. */
	private String media(File dir, String name, long taken) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		// Every file, including the .mp4 ones, contains real 40x30 JPEG bytes, so decoding it
		// yields a picture.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getPath());
		values.put("datetaken", taken);
		// Names ending in .mp4 go into the video table, and everything else, including .png, goes
		// into the images table.
		Uri table = name.endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
		return file.getPath();
	}

	private String media(String name, long taken) throws Exception {
		return media(album, name, taken);
	}

	/** Opens the wall embedded as a tab and waits for the first scan. */
	private PhotoWallAallsActivity openWall() throws Exception {
		Activity tabHost = Robolectric.buildActivity(Activity.class).setup().get();
		controller = Robolectric.buildActivity(PhotoWallAallsActivity.class);
		// The parent must be set before setup() so that it is already in place when onCreate runs.
		shadowOf(controller.get()).setParent(tabHost);
		wall = controller.setup().get();
		assertTrue(waitLoaded(null));
		return wall;
	}

	/** Waits until a scan other than the one that built old has been shown. */
	private boolean waitLoaded(Object old) throws Exception {
		// Each scan installs a new adapter, so an identity check against old tells a fresh result
		// from a stale one. The empty view covers the case where a scan finds nothing.
		return StandIns.waitFor(() -> wall.adapter != old && wall.adapter != null
				|| wall.emptyView.getVisibility() == View.VISIBLE, 5000);
	}

	/** The grid of a day row, as the list shows it. */
	private GridView grid(int row) {
		ListView list = (ListView) wall.gridView;
		// getView with a null convertView inflates a new row each time, so the grid reflects
		// current data but is not the one on screen.
		return (GridView) list.getAdapter().getView(row, null, list).findViewById(R.id.mGrid);
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private ImageDetailsActivity openPhoto(int row, int item) {
		// The clicked view is null; the position and the id are both the item index.
		grid(row).performItemClick(null, item, item);
		opened = nextStarted();
		assertEquals(ImageDetailsActivity.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(ImageDetailsActivity.class, opened).setup().get();
	}

	private String title(ImageDetailsActivity details) {
		return details.titleText.getText().toString();
	}

	@Test
	public void wallShowsTheUsersPhotosAndRecordingsByDayNewestFirst() throws Exception {
		media("old1.jpg", daysAgo(3, 9));
		media("old2.jpg", daysAgo(3, 10));
		media("new.jpg", daysAgo(0, 8));
		media("rec.mp4", daysAgo(0, 9));
		// temp.png is left out and the other user's directory is ignored, so today's grid holds 2
		// items: new.jpg and rec.mp4.
		media("temp.png", daysAgo(0, 9));
		media(new File(AppConfig.prefix + uid + "x"), "other.jpg", daysAgo(0, 9));

		openWall();

		assertEquals(Arrays.asList(day(0), day(3)), wall.groupId);
		ListView list = (ListView) wall.gridView;
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, wall.emptyView.getVisibility());
		View today = list.getAdapter().getView(0, null, list);
		assertEquals(day(0), ((TextView) today.findViewById(R.id.date)).getText().toString());
		GridView grid = (GridView) today.findViewById(R.id.mGrid);
		assertEquals(2, grid.getAdapter().getCount());
		// Item 1 is rec.mp4, the only entry that shows the play overlay.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.photo_wall_play_img).getVisibility());
		assertEquals(2, grid(1).getAdapter().getCount());
		assertTrue(wall.checkAllButton.isEnabled());
	}

	@Test
	public void wallWithoutPhotosShowsItsText() throws Exception {
		openWall();

		assertEquals(View.VISIBLE, wall.emptyView.getVisibility());
		assertEquals(wall.getString(R.string.photo_no_photo), ((TextView) wall.emptyView).getText().toString());
		assertFalse(wall.checkAllButton.isEnabled());
	}

	@Test
	public void selectDeleteWithConfirmThenSelectAllDeletesEverything() throws Exception {
		String a = media("a.jpg", daysAgo(0, 9));
		String b = media("b.jpg", daysAgo(1, 9));
		String c = media("c.mp4", daysAgo(1, 10));
		openWall();

		// The first click enters check mode and shows the popup, and delete stays disabled until
		// something is selected.
		wall.checkAllButton.performClick();
		assertTrue(wall.popupWindow.isShowing());
		assertFalse(wall.deleteButton.isEnabled());
		grid(0).performItemClick(null, 0, 0);
		// Idling the main looper runs the posted work that enables the delete button.
		shadowOf(wall.getMainLooper()).idle();
		assertTrue(wall.deleteButton.isEnabled());

		wall.deleteButton.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.bt2).performClick(); // cancel
		assertFalse(confirm.isShowing());
		assertTrue(new File(a).exists());

		// The current adapter is captured so waitLoaded can detect the reload that follows the
		// confirmed delete.
		Object before = wall.adapter;
		wall.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt1).performClick();
		assertTrue(waitLoaded(before));
		assertFalse(new File(a).exists());
		assertEquals(Arrays.asList(b), MediaStandIn.paths("images"));
		// checkState is static and returns to 0 once the delete leaves check mode.
		assertEquals(0, PhotoWallAallsActivity.checkState);
		assertFalse(wall.popupWindow.isShowing());
		assertEquals(Arrays.asList(day(1)), wall.groupId);

		wall.checkAllButton.performClick();
		// The first click enters check mode and the second selects every item, which turns the
		// label into cancel-check-all.
		wall.checkAllButton.performClick(); // all checked
		assertEquals(wall.getString(R.string.photo_wall_cancel_check_all), wall.checkAllButton.getText().toString());
		wall.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt1).performClick();
		assertTrue(StandIns.waitFor(() -> wall.emptyView.getVisibility() == View.VISIBLE, 5000));
		assertFalse(new File(b).exists() || new File(c).exists());
		assertTrue(MediaStandIn.paths("images").isEmpty() && MediaStandIn.paths("video").isEmpty());
	}

	@Test
	public void cancelLeavesCheckModeAndBackTwiceLeaves() throws Exception {
		media("a.jpg", daysAgo(0, 9));
		openWall();

		wall.checkAllButton.performClick();
		grid(0).performItemClick(null, 0, 0);
		wall.findViewById(R.id.photo_wall_title_left_tv).performClick();
		assertEquals(0, PhotoWallAallsActivity.checkState);
		assertTrue(wall.selectedPhotos.isEmpty());
		assertFalse(wall.popupWindow.isShowing());
		assertEquals(wall.getString(R.string.normal_edit), wall.checkAllButton.getText().toString());

		wall.checkAllButton.performClick();
		// The first back leaves check mode. Outside it, one back shows the exit tip and a second
		// back finishes.
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, PhotoWallAallsActivity.checkState);
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(wall.getString(R.string.normal_exit_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(wall.isFinishing());
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(wall.isFinishing());
	}

	@Test
	public void wallReloadsOnShowAfterASnapshotSetsTheFlag() throws Exception {
		media("a.jpg", daysAgo(1, 9));
		openWall();

		// The screenshot adds a new image for today, but resuming alone must not rescan.
		new PlayHelper().saveScreenshot(uid, wall, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888),
				"snap", null, wall.getContentResolver(), 0);
		Object before = wall.adapter;
		controller.pause().resume(); // another tab, then back
		shadowOf(wall.getMainLooper()).idle();
		assertEquals(before, wall.adapter); // no flag, no reload

		// needsRefresh is a static flag that the resumed wall consumes by rescanning and then
		// clearing.
		PhotoWallAallsActivity.needsRefresh = true; // as ControlActivity, MediaActivity and DownloadHandler do
		controller.pause().resume();
		assertTrue(waitLoaded(before));
		assertEquals(Arrays.asList(day(0), day(1)), wall.groupId);
		assertFalse(PhotoWallAallsActivity.needsRefresh);
	}

	@Test
	public void photoOpensFullScreenAndSwipesAndARecordingPlays() throws Exception {
		String p1 = media("p1.jpg", daysAgo(2, 9));
		String p2 = media("p2.jpg", daysAgo(0, 10));
		String p3 = media("p3.jpg", daysAgo(0, 9));
		String v = media("v.mp4", daysAgo(0, 11));
		openWall();

		// Day 0 lists p2 (10:00) and p3 (9:00) before v.mp4 (11:00), so item 2 is the recording,
		// which opens a video viewer instead of the photo screen.
		grid(0).performItemClick(null, 2, 2);
		Intent play = nextStarted();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(new File(v)), play.getData());
		assertEquals("video/*", play.getType());

		ImageDetailsActivity details = openPhoto(0, 1);
		// imagePaths holds images only, newest day first, so p3 is at index 1 and the title reads
		// "2/3".
		assertEquals(Arrays.asList(p2, p3, p1), Images.imagePaths);
		assertEquals(1, details.viewPager.getCurrentItem());
		assertEquals("2/3", title(details));
		details.viewPager.setCurrentItem(2);
		assertEquals("3/3", title(details));
		assertNotNull(details.photoView.getDrawable());

		// a double tap zooms the picture in, like a pinch
		float before = scale(details.photoView);
		// Two taps 150 ms apart form a double tap, which must double the scale in the image
		// matrix.
		tap(details.photoView, 0);
		tap(details.photoView, 150);
		assertEquals(2 * before, scale(details.photoView), 0.01);
	}

	private static float scale(View photo) {
		float[] m = new float[9];
		((ImageView) photo).getImageMatrix().getValues(m);
		// MSCALE_X of the image matrix is the horizontal zoom factor.
		return m[Matrix.MSCALE_X];
	}

	private static void tap(View view, long at) {
		// at shifts each tap's timestamps so that successive taps fall at separate times.
		long t = SystemClock.uptimeMillis() + at;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
	}

	@Test
	public void deletingTheShownPhotoMovesThePagerAndReportsTheChange() throws Exception {
		String p1 = media("p1.jpg", daysAgo(0, 11));
		String p2 = media("p2.jpg", daysAgo(0, 10));
		String p3 = media("p3.jpg", daysAgo(0, 9));
		openWall();
		ImageDetailsActivity details = openPhoto(0, 2);
		assertEquals("3/3", title(details));

		// The button with id next opens a delete confirmation, and its negative button carries out
		// the delete.
		details.findViewById(R.id.next).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(details.getMainLooper()).idle();
		assertFalse(new File(p3).exists());
		assertEquals(Arrays.asList(p1, p2), MediaStandIn.paths("images"));
		// With p3 deleted, the pager shows the new last photo and the title becomes "2/2".
		assertTrue(StandIns.waitFor(() -> "2/2".equals(title(details)), 5000));
		assertEquals(Arrays.asList(p1, p2), Images.imagePaths);
		assertEquals(2, details.viewPager.getAdapter().getCount());

		details.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		assertTrue(details.isFinishing());
		Object before = wall.adapter;
		// The RESULT_OK from the photo screen is delivered to the wall, which must rescan and end
		// up with 2 photos for the day.
		shadowOf(wall).receiveResult(opened, Activity.RESULT_OK, null);
		assertTrue(waitLoaded(before));
		assertEquals(2, wall.photos.get(0).size());
	}

	@Test
	public void deletingTheLastPhotoClosesThePhotoScreen() throws Exception {
		String p = media("p.jpg", daysAgo(0, 9));
		openWall();
		ImageDetailsActivity details = openPhoto(0, 0);

		details.findViewById(R.id.next).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Deleting the only photo closes the screen and still returns RESULT_OK.
		assertTrue(StandIns.waitFor(details::isFinishing, 5000));
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		assertFalse(new File(p).exists());
	}

	@Test
	public void shownPhotoIsSharedByEmailOrSms() throws Exception {
		media("p1.jpg", daysAgo(0, 10));
		String p2 = media("p2.jpg", daysAgo(0, 9));
		openWall();
		ImageDetailsActivity details = openPhoto(0, 1);

		details.findViewById(R.id.shareImg_btn).performClick();
		assertTrue(details.shareDialog.isShowing());
		GridView board = (GridView) details.shareDialog.findViewById(R.id.share_gridview);
		assertEquals(2, board.getAdapter().getCount());
		board.performItemClick(null, 1, 1);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Uri.fromFile(new File(p2)), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("mailto", mail.getSelector().getData().getScheme());
		assertFalse(details.shareDialog.isShowing());

		details.findViewById(R.id.shareImg_btn).performClick();
		board.performItemClick(null, 0, 0);
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_SEND, sms.getAction());
		assertEquals("image/*", sms.getType());
		assertEquals(Uri.fromFile(new File(p2)), sms.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
