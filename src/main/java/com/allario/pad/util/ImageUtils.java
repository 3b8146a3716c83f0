/*
 * Image helpers built on Glide and Canvas. They load URLs or resources into ImageViews, with
 * optional circle crop and cache bypass, draw text onto a colored circle, crop bitmaps to a
 * circle, and measure or clear Glide's "image_manager_disk_cache" folder. The loaders and bitmap
 * helpers are static. The cache operations are instance methods reached through the lazily created
 * singleton. clearAllCache clears Glide's disk cache, which runs on a new thread when called from
 * the main thread. It then clears the memory cache, which happens only on the main thread, and
 * deletes the external cache folder by hand.
 */
package com.allario.pad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.allario.frame.imageloader.glide.GlideApp;

import java.io.File;
import java.math.BigDecimal;

public class ImageUtils {

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches SingletonHolder, and
     * JVM class initialization runs that only once.
     */
    private static class SingletonHolder {
        private static final ImageUtils INSTANCE = new ImageUtils();
    }

    public static final ImageUtils getInstance() {
        return ImageUtils.SingletonHolder.INSTANCE;
    }

    /**
     * 根据文字生成圆形头像
     *
     * @param text          文字
     * @param squareSize    头像宽度
     * @param height        头像高度
     * @param textSize      字体大小
     * @param resIdOfGroups 使用背景颜色
     * @return Drawable
     */
    public static Drawable createTextDrawable(Context context,
                                              int squareSize,
                                              int height,
                                              int textSize,
                                              String text,
                                              int resIdOfGroups) {
        // resIdOfGroups must be a color resource id.
        int color = ContextCompat.getColor(context, resIdOfGroups);//获取头像背景颜色
        // RGB_565 has no alpha; the transparent corners come from toCircleBitmap, which draws into
        // an ARGB_8888 bitmap.
        Bitmap bgBitmap = Bitmap.createBitmap(squareSize, height, Bitmap.Config.RGB_565);
        bgBitmap.eraseColor(color);
        Canvas canvas = new Canvas(bgBitmap);
        Paint paint = new Paint();
        //字体颜色
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        // The baseline sits roughly half a text size below the middle; for example, height 100 and
        // textSize 42 give 50 + 21 - 6 = 65, using integer division.
        canvas.drawText(text, squareSize / 2,
                height / 2 + (textSize / 2) - (textSize / 7), paint);
        // The circle's diameter is the smaller of squareSize and height.
        Bitmap roundBitmap = toCircleBitmap(bgBitmap);
        return new BitmapDrawable(context.getResources(), roundBitmap);
    }

    /**
     * Children are deleted first, so a directory is already empty when its own delete runs. With
     * selfDelete false, only the contents are removed. Any exception, such as listFiles returning
     * null, is printed and ends the walk.
     */
    private void deleteRecursively(String path , boolean selfDelete){
        if(!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File tempFile : files) {
                        deleteRecursively(tempFile.getAbsolutePath(), true);
                    }
                }
                if(selfDelete){
                    if (!file.isDirectory()) {
                        file.delete();
                    } else if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载网络图片
     */
    public static void loadNetworkImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    /**
     * 加载本地图片
     */
    public static void loadLocalImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Adds up file lengths recursively. If listFiles fails or returns null, the exception is
     * printed and whatever has been summed so far is returned.
     */
    private long folderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + folderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 per step and rounds half up to two decimals; for example, 1536 gives 1.5,
     * printed as "1.50KB". Values under 1024 print the raw double, such as "512.0Byte".
     */
    private static String formatFileSize(double fileSize) {
        double kiloByte = fileSize / 1024;
        if (kiloByte < 1) {
            return fileSize + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Converting through Double.toString gives the short decimal form, not the double's
            // full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);

        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }


    public static void loadImageWithDrawablePlaceholder(Context context, String url, ImageView imageView
            , Drawable placeHolder, String height) {
    }

    public static void loadImageWithResPlaceholder(Context context, String url, ImageView imageView
            , int placeHolderResId, String height) {
    }

    /**
     * Loads with the normal caches enabled.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, false);
    }

    /**
     * 加载url 并且跳过缓存
     *
     * @param skipCache 是否跳过缓存
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean skipCache) {
        // Skipping both the memory cache and the disk cache forces a fresh fetch; both branches
        // apply the circle crop.
        if (skipCache) {
            GlideApp.with(context)
                    .load(url)
                    .transform(new CircleCrop())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(url)
                    .transform(new CircleCrop())
                    .into(imageView);
        }
    }

    /**
     * 加载资源文件图片
     *
     * @param res       int 资源文件
     * @param imageView ImageView
     */
    public static void loadResourceImage(Context context, int res, ImageView imageView, boolean skipCache) {
        // Unlike loadImage, this loads with no circle crop.
        if (skipCache) {
            GlideApp.with(context).load(res).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else {
            GlideApp.with(context).load(res).into(imageView);
        }
    }

    /**
     * @param origin 位图
     * @return 圆形位图
     */
    public static Bitmap toCircleBitmap(Bitmap origin) {
        // Crops to a square whose side is the smaller dimension. Tall images keep their top rows,
        // and wide images are centered horizontally; for example, 200x100 gives a source of left
        // 50 to right 150 and a 100x100 output with radius 50.
        int width = origin.getWidth();
        int height = origin.getHeight();
        float left = 0f;
        float right = 0;
        float top = 0;
        float bottom = 0;
        float clipRadius;
        int desWidth = width;
        if (width <= height) {
            clipRadius = width / 2;
            desWidth = width;
            top = 0f;
            bottom = width;
            left = 0f;
            right = width;
            height = width;
        } else {
            clipRadius = height / 2;
            desWidth = height;
            top = 0f;
            bottom = height;
            left = (width - height) / 2;
            right = width - left;
            width = height;
        }


        Bitmap output = Bitmap.createBitmap(desWidth,
                height, Bitmap.Config.ARGB_8888);//构建一个bitmap
        Canvas canvas = new Canvas(output);//在bitmap上画圆
        Paint paint = new Paint();//空白的颜料

        // rect is the source region in origin, and rect2 is the square destination in output.
        final Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);//captures the rectangular area of an image that we intend to display
        final Rect rect2 = new Rect((int) 0, (int) 0, (int) bottom, (int) bottom);
        final RectF rectF = new RectF(rect2);

        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawARGB(0, 0, 0, 0);//背景
        paint.setColor(0xff424242);//画个默认的图形
        // A rounded rect whose corner radius is half its side is a circle; the opaque gray serves
        // only as a mask.
        canvas.drawRoundRect(rectF, clipRadius, clipRadius, paint);

        // SRC_IN keeps bitmap pixels only where the circle was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置paint和 bitmap重合的地方的处理方式
        canvas.drawBitmap(origin, rect, rect2, paint);//bitmap
        return output;

    }

    /**
     * 清理glide缓存
     */
    public void clearAllCache(Context context) {
        clearDiskCache(context);

        // This method must be called on the main thread.
        clearMemoryCache(context);
        // This hand deletion targets the external cache directory, while getCacheSize measures
        // under the internal cache directory.
        deleteRecursively(context.getExternalCacheDir() + "/" + "image_manager_disk_cache", true);
    }

    // Glide's disk cache has to be cleared on a background thread.
    public void clearDiskCache(final Context context) {
        try {
            // When called on the main thread, the disk clear runs on a new thread, so the caller
            // returns before it finishes; on other threads it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This method must be called on the main thread.
    public void clearMemoryCache(Context context) {
        try {
            // Off the main thread, the memory clear is silently skipped.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取glide_cache文件大小
     */
    public String getCacheSize(Context context) {
        try {
            return formatFileSize(folderSize(new File(context.getCacheDir() + "/" + "image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string when the size couldn't be computed.
        return "";
    }

    /**
     * The private constructor means the only instance is the one from getInstance.
     */
    private ImageUtils() {
    }

}
