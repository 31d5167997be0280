/*
 * Robolectric tests for getting photos into forms. A camera shot or album picks fill a form's
 * upload grid, previews and delete buttons remove photos, a saved section shows its photos
 * read-only, and the full-screen viewer pages through pictures uploaded to the backend. They drive
 * the app through JobTest's helpers and through MediaStoreProvider, a fake media store. Its static
 * file list is shared by every test and emptied before each one. Results of started activities are
 * not delivered on their own here. Each test starts the child activity from the intent the form
 * asked for, works it, and passes its result code and intent back with receiveResult.
 */
package cn.talmevo.www.talmevo_1;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.talmevo.www.talmevo_1.activity.AlbumPagerActivity;
import cn.talmevo.www.talmevo_1.activity.AlbumPagerSelectedActivity;
import cn.talmevo.www.talmevo_1.activity.AlbumWallActivity;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.LoadingImageActivity;
import cn.talmevo.www.talmevo_1.controls.GridInScrollView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30 and 31: photos added to a form from camera and album, previewed and deleted; pictures full screen. */
public class PhotoTest extends JobTest {

    @Before
    public void emptyMediaStore() {
        // The list is static, so it outlives each test. It must be emptied before the provider is
        // built again.
        MediaStoreProvider.files.clear();
        // Registering under MediaStore.AUTHORITY makes the app's media-store queries and calls
        // reach MediaStoreProvider instead of a real store.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
    }

    @Test
    public void rentFormTakesPhotosFromCameraAndAlbumPreviewsAndDeletesThem() throws Exception {
        KernelModuleActivity form = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "RentFormFragment"));
        GridInScrollView grid = (GridInScrollView) top(form).getView().findViewById(R.id.gisvUploadImage);
        // The only cell of a fresh grid is the add cell at position 0. Each photo adds one more
        // cell after it.
        assertEquals(1, grid.getCount());
        // External storage has not been set to mounted yet, so choosing "拍照" ends in the toast and
        // starts no camera.
        chooseImageSource(form, grid, "拍照");
        assertEquals("SD卡不可用", toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chooseImageSource(form, grid, "拍照");
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output URI carries an id minted by MediaStoreProvider.add. path maps it back to the
        // file, which is written as a 64-wide PNG before the result arrives, so the form finds a
        // real picture there.
        String shot = MediaStoreProvider.path(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(new File(shot).toPath(), png(64, 48));
        // The result carries no data intent, so the form has to use the output URI it handed to
        // the camera.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals(Arrays.asList(shot), grid.getAllPaths());
        // Cell 1 holds the first photo, and its bitmap loads later. Waiting for width 64 proves
        // that the shot file itself was decoded.
        waitFor(() -> picture(grid.getChildAt(1), R.id.iv) == 64);

        List<String> album = photosInMediaStore(form, 20);
        chooseImageSource(form, grid, "从相册选择");
        Intent wallIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        // One photo is already in the grid. The wall is allowed 19 more, which matches the 1/20
        // counter seen on an empty grid in the section test.
        assertEquals(19, wallIntent.getIntExtra("max", 0));
        AlbumWallActivity wall = start(AlbumWallActivity.class, wallIntent);
        GridView photos = (GridView) wall.findViewById(R.id.gv_album_wall);
        waitFor(() -> photos.getAdapter() != null);
        // The adapter reports one more cell than the 20 photos in the store.
        assertEquals(21, photos.getAdapter().getCount());
        assertEquals("完成(0/19)", text(wall, R.id.tv_right));
        // Twenty checkbox taps against a limit of 19. The last tap is refused with the toast, and
        // the counter stays at 19/19.
        for (int i = 0; i < 20; i++) {
            photos.getAdapter().getView(i, null, photos).findViewById(R.id.iv_photo_checkbox).performClick();
        }
        assertEquals("最多只能选19张", toast());
        assertEquals("完成(19/19)", text(wall, R.id.tv_right));
        click(wall.getWindow().getDecorView(), R.id.tv_right);
        shadowOf(form).receiveResult(wallIntent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        waitFor(() -> grid.getCount() == 21);
        // Path 0 is the shot. Paths 1 to 19 are the first 19 album entries, in the store's
        // newest-first order.
        assertEquals(album.subList(0, 19), grid.getAllPaths().subList(1, 20));

        // Position 2 is the second photo, album.get(0). The preview title counts all 20 photos.
        clickItem(grid, 2);
        Intent previewIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        AlbumPagerSelectedActivity preview = start(AlbumPagerSelectedActivity.class, previewIntent);
        assertEquals("2/20", text(preview, R.id.tv_title));
        // The right button removes the photo on screen. The pager now shows 19 photos and stays at
        // place 2.
        click(preview.getWindow().getDecorView(), R.id.tv_right);
        assertEquals("2/19", text(preview, R.id.tv_title));
        click(preview.getWindow().getDecorView(), R.id.iv_back);
        shadowOf(form).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        waitFor(() -> grid.getCount() == 20);
        // Only the photo removed in the preview is gone. Its neighbour album.get(1) is still in
        // the grid.
        assertTrue(!grid.getAllPaths().contains(album.get(0)) && grid.getAllPaths().contains(album.get(1)));

        // Cell 1 is the camera shot, so its delete button leaves 18 photos plus the add cell.
        grid.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(19, grid.getCount());
        assertTrue(!grid.getAllPaths().contains(shot));
    }

    @Test
    public void photosChosenOrDeletedChangeTheGridOnTheUiThreadAsTheFormGetsThemBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KernelModuleActivity form = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "RentFormFragment"));
        GridInScrollView grid = (GridInScrollView) top(form).getView().findViewById(R.id.gisvUploadImage);
        List<String> album = photosInMediaStore(form, 2);
        chooseImageSource(form, grid, "从相册选择");
        Intent wallIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(wallIntent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", new ArrayList<>(album)));
        // the list changes on the UI thread with the grid told at once: no background change while the grid reads it
        assertEquals(3, grid.getCount());
        // The paths keep the order of the returned "paths" list, after the add cell.
        assertEquals(album, grid.getAllPaths());

        // Position 1 is album.get(0). Removing it in the preview leaves only album.get(1).
        clickItem(grid, 1);
        Intent previewIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        AlbumPagerSelectedActivity preview = start(AlbumPagerSelectedActivity.class, previewIntent);
        click(preview.getWindow().getDecorView(), R.id.tv_right);
        click(preview.getWindow().getDecorView(), R.id.iv_back);
        shadowOf(form).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, grid.getCount());
        assertEquals(album.subList(1, 2), grid.getAllPaths());
    }

    @Test
    public void savedSectionShowsItsPhotosReadOnlyAndOpensTheTappedOne() throws Exception {
        loggedIn("13900000030");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KernelModuleActivity form = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "SaleInfoFormFragment"));
        Fragment main = top(form);
        // Tapping the field's row opens its section as a new fragment on top. The photo grid of
        // that section is used below.
        click(main.getView().findViewById(R.id.ftvJSS), R.id.llAttribute);
        Fragment section = top(form);
        GridInScrollView grid = (GridInScrollView) section.getView().findViewById(R.id.gisvUploadImage);
        List<String> album = photosInMediaStore(form, 2);
        chooseImageSource(form, grid, "从相册选择");
        Intent wallIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        AlbumWallActivity wall = start(AlbumWallActivity.class, wallIntent);
        GridView photos = (GridView) wall.findViewById(R.id.gv_album_wall);
        waitFor(() -> photos.getAdapter() != null);
        // Wall position 0 is the first photo, so the pager opens at 1/2.
        clickItem(photos, 0);
        Intent pagerIntent = shadowOf(wall).getNextStartedActivityForResult().intent;
        AlbumPagerActivity pager = start(AlbumPagerActivity.class, pagerIntent);
        assertEquals("1/2", text(pager, R.id.tv_title));
        pager.findViewById(R.id.cb).performClick();
        // Checking the photo in the pager counts it against this grid's limit of 20.
        assertEquals("完成(1/20)", text(pager, R.id.tv_right));
        click(pager.getWindow().getDecorView(), R.id.tv_right);
        shadowOf(wall).receiveResult(pagerIntent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        // The pager's selection reaches the wall through its result, so the wall's counter agrees.
        assertEquals("完成(1/20)", text(wall, R.id.tv_right));
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_photo_checkbox).performClick();
        click(wall.getWindow().getDecorView(), R.id.tv_right);
        shadowOf(form).receiveResult(wallIntent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        // Three cells: the two photos and the add cell.
        waitFor(() -> grid.getCount() == 3);

        click(section.getView(), R.id.tvSave);
        waitFor(() -> top(form) == main);
        String salesId = backend.records("Sales").get(0).get("SalesId").getAsString();
        List<String> pictures = new ArrayList<>();
        for (JsonObject picture : backend.records("Picture")) {
            if (picture.get("EntityId").getAsString().equals(salesId)) {
                pictures.add(picture.get("BusinessType").getAsString() + " " + picture.get("Section").getAsString());
            }
        }
        // Both uploaded pictures are tied to the saved sales record by its id, with business type
        // Sales and section 2.
        assertEquals(Arrays.asList("Sales 2", "Sales 2"), pictures);

        click(main.getView().findViewById(R.id.ftvJSS), R.id.llAttribute);
        GridInScrollView readOnly = (GridInScrollView) top(form).getView().findViewById(R.id.gisvUploadImage);
        // The reopened grid holds the two photos with no add cell, so position 0 is already a
        // photo.
        assertEquals(album, readOnly.getAllPaths());
        assertEquals(View.GONE, readOnly.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        clickItem(readOnly, 1);
        Intent previewIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        AlbumPagerSelectedActivity preview = start(AlbumPagerSelectedActivity.class, previewIntent);
        assertEquals("2/2", text(preview, R.id.tv_title));
        // Tapping position 1 opens the pager on that same photo, page index 1. The remove button
        // is hidden because the photos are read-only.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(View.GONE, preview.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void fullScreenPicturesPageThroughThoseLoadedFromTheServer() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        for (int width : new int[]{80, 120}) {
            // Two blank PNGs of widths 80 and 120 are uploaded for the same entity. Their widths
            // later tell the loaded pages apart.
            call("Picture/PictureServices.svc/UploadPicture", "{\"Upload\":{\"EntityName\":\"RentOut\",\"EntityGuid\":\"r1\","
                    + "\"Subject\":\"1\",\"FileName\":\"a.png\",\"ExtName\":\"png\",\"ByteContext\":\""
                    + Base64.getEncoder().encodeToString(png(width, 60)) + "\"}}");
        }
        for (JsonObject picture : backend.records("Picture")) {
            if (picture.get("EntityId").getAsString().equals("r1")) {
                // The host part of each stored URL is swapped for a fixed one before the URLs go
                // to the viewer.
                urls.add(picture.get("PicturePath").getAsString().replaceFirst("^http://[^/]*", "http://203.0.113.10"));
            }
        }
        LoadingImageActivity pictures = start(LoadingImageActivity.class,
                new Intent().putExtra("imgIndex", 1).putStringArrayListExtra("urls", urls));
        ViewPager pages = (ViewPager) pictures.findViewById(R.id.vp);
        // imgIndex is zero-based, so index 1 opens on the second page, titled 2/2.
        assertEquals("2/2", text(pictures, R.id.tv_title));
        assertEquals(1, pages.getCurrentItem());
        // Each page is tagged with its URL. The width shows which download ended up in which page.
        waitFor(() -> picture(pages.findViewWithTag(urls.get(1)), R.id.ziv) == 120);
        pages.setCurrentItem(0);
        assertEquals("1/2", text(pictures, R.id.tv_title));
        waitFor(() -> picture(pages.findViewWithTag(urls.get(0)), R.id.ziv) == 80);

        // With no "urls" extra the viewer refuses to show anything and only raises the toast.
        start(LoadingImageActivity.class, new Intent().putExtra("imgIndex", 0));
        assertEquals("图片数量不能为0", toast());
    }

    /** Taps the grid's add cell and chooses where the picture comes from. */
    private static void chooseImageSource(FragmentActivity activity, GridInScrollView grid, String source) {
        // Position 0 is the add cell, which opens the PicklistDialogFragment of image sources.
        clickItem(grid, 0);
        ListView choices = (ListView) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PicklistDialogFragment")).getView().findViewById(R.id.lvMain);
        for (int i = 0; i < choices.getCount(); i++) {
            // Rows are maps keyed by "text". Every row whose text equals source gets clicked.
            if (((java.util.Map<?, ?>) choices.getItemAtPosition(i)).get("text").equals(source)) {
                clickItem(choices, i);
            }
        }
    }

    /** Photo files put on the device and in its media store, newest first. */
    private static List<String> photosInMediaStore(Activity activity, int count) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files go into the app's external DCIM folder and are 32 pixels square, so they do
            // not clash with the camera shot's width of 64.
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), "p" + i + ".png");
            Files.write(file.toPath(), png(32, 32));
            MediaStoreProvider.add(file.getPath());
            // Inserting at the front gives newest first. With count 2, p0 is added and then p1,
            // and the list returned is [p1, p0].
            paths.add(0, file.getPath());
        }
        return paths;
    }

    /** Width of the picture shown in the image view, -1 while none is. */
    private static int picture(View item, int imageViewId) {
        ImageView image = item == null ? null : (ImageView) item.findViewById(imageViewId);
        // It also returns -1 when the item or its image view is missing, or when the drawable is
        // not a bitmap, for example a placeholder.
        return image == null || !(image.getDrawable() instanceof BitmapDrawable) ? -1
                : ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new RGB image of the given size, written as PNG bytes. Only its width is ever checked.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a row or cell of a list or grid. */
    private static void clickItem(AdapterView<?> list, int position) {
        // getChildAt counts only on-screen children, so the position is shifted by the first
        // visible one. idle then runs the work the click posted.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        idle();
    }

    /**
     * The device's media store, as the host provides it: photo files in the order they were added (a file handed
     * to the camera on this app's old target SDK is added by the platform's scan_file call).
     */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<String> files = new ArrayList<>();

        static Uri add(String path) {
            files.add(path);
            // Ids start at 1 because the size is read after adding. The first file gets id 1, and
            // path turns that back into index 0.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        }

        static String path(Uri uri) {
            // A URI whose id was not minted by add, or whose id is past the list, throws.
            return files.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call, whatever its method, adds arg as a new file and returns its URI under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Newest first only when sortOrder is exactly date_added followed by " DESC". Any
            // other order lists files as they were added, and the URI, projection and selection
            // are not looked at.
            boolean newestFirst = (MediaStore.Images.Media.DATE_ADDED + " DESC").equals(sortOrder);
            for (int i = 0; i < files.size(); i++) {
                // For files [a, b, c] in newest-first order, rows i = 0, 1, 2 read indices 2, 1,
                // 0, which gives c, b, a.
                cursor.addRow(new Object[]{files.get(newestFirst ? files.size() - 1 - i : i)});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded. Every other write method is a no-op.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
