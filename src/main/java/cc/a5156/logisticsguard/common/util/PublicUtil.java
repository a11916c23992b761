/*
 * Static helpers shared across screens. The logged-in user is stored as JSON under the key "user"
 * in the SQLite key-value store. Other helpers cover regex checks for login input, a one-second
 * click guard, status-bar color and time formatting, camera capture with downsampled decoding, PNG
 * and Java-serialization file I/O, reading asset text, formatting the call log and sending SMS.
 * The only state kept between calls here is lastClickTime, beyond what SQLiteUtil and the files
 * hold. saveImage, writeObj and takePicture_Original create missing parent directories first, and
 * the helpers that catch IOException log it instead of throwing.
 */
package cc.a5156.logisticsguard.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cc.a5156.logisticsguard.common.base.App;
import cc.a5156.logisticsguard.common.base.Constant;
import cc.a5156.logisticsguard.common.entity.Contact;
import cc.a5156.logisticsguard.login.entity.User;

/**
 * 公共工具
 */
public class PublicUtil {

    /**
     * The longer side of a decoded photo is kept at or below this by halving resolution in powers
     * of two.
     */
    private static final int MAX_PICTURE_SIZE = 1280; // 原图解码后的最大边长
    /**
     * Epoch milliseconds of the previous isFastClick call, shared by every caller, so a tap on one
     * button counts against a tap on another; it starts at 0, so the first call is never fast.
     */
    private static long lastClickTime;

    // ---------------- 用户 ----------------

    /**
     * 本地保存的用户，没有时返回null
     */
    public static User getUser() {
        // Reads back the JSON that saveUser wrote under the same key "user".
        return GsonUtil.json2Obj(SQLiteUtil.get("user"), User.class);
    }

    public static int getUserId() {
        // Needs a saved user: when getUser yields null, this call throws NullPointerException.
        return getUser().getUserId();
    }

    public static void saveUser(User user) {
        // Replaces any earlier user, because SQLiteUtil.save overwrites an existing key.
        SQLiteUtil.save("user", GsonUtil.obj2Json(user));
    }

    // ---------------- 输入检查 ----------------

    public static boolean isEmail(String text) {
        return text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    // 手机号：1开头的11位数字
    public static boolean isPhoneNumber(String text) {
        // The second digit must be 3 to 9 and exactly nine more digits follow, so "13912345678"
        // passes and "12912345678" fails.
        return text.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 用户名、密码检查：字母、数字或下划线，长度在 minLength 到 maxLength 之间
     */
    public static boolean loginInputCheck(String text, int minLength, int maxLength) {
        // The bounds are spliced into the pattern, so (6, 16) gives ^\w{6,16}$. \w here is only
        // ASCII letters, digits and underscore. A minLength above maxLength makes the pattern
        // invalid and matches() throws PatternSyntaxException.
        return text.matches("^\\w{" + minLength + "," + maxLength + "}$");
    }

    /**
     * 是否连续点击（距上次点击不到1秒）
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // lastClickTime is updated even on a fast click, so taps 600 ms apart keep returning true
        // after the first one.
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    // ---------------- 界面 ----------------

    // 设置状态栏颜色
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        // setStatusBarColor exists only from API 21; on older devices nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw the system bar background itself for the chosen color to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }

    public static String formatTime(long time) {
        // A fresh formatter per call, because SimpleDateFormat instances are not thread-safe; time
        // is epoch milliseconds shown in the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 联系人按首字母分组：每组第一个显示字母索引
     */
    public static void setIndexVisibility(List<Contact> contacts) {
        // Expects contacts already sorted by letter: an entry shows its index only when its letter
        // differs from the previous one, so letters A, A, B give VISIBLE, GONE, VISIBLE. getLetter
        // must not return null, or equals throws.
        String lastLetter = null;
        for (Contact contact : contacts) {
            contact.setIndexVisibility(contact.getLetter().equals(lastLetter) ? View.GONE : View.VISIBLE);
            lastLetter = contact.getLetter();
        }
    }

    // ---------------- 拍照与图片 ----------------

    /**
     * 拍照，返回结果里带缩略图
     */
    public static void takePicture_Thumbnail(Activity activity, int requestCode) {
        // Without EXTRA_OUTPUT the camera returns only a small bitmap in the result extras.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, requestCode);
    }

    public static Bitmap getThumbnailBitmapOnActivityResult(Intent data) {
        // Valid only for results of takePicture_Thumbnail; null data or missing extras throw
        // NullPointerException.
        return (Bitmap) data.getExtras().get("data");
    }

    /**
     * 拍照，原图保存到 path
     */
    public static void takePicture_Original(Activity activity, int requestCode, String path) {
        File file = new File(path);
        // The camera app writes straight to this path, so its directory has to exist before the
        // intent is sent.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same path is later passed to getOriginalBitmapOnActivityResultNotDelete to read the
        // photo back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 读取拍下的原图（缩小到最大边长不超过1280），不删除文件
     */
    public static Bitmap getOriginalBitmapOnActivityResultNotDelete(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass fills only outWidth and outHeight, without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 4000x3000 photo, 4000/1 and 4000/2 exceed 1280 but 4000/4 = 1000 does not, so
        // sampleSize ends at 4 and the bitmap is about 1000x750. An unreadable file leaves the
        // sizes at -1, and the loop ends at 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_PICTURE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Second pass decodes the pixels at the chosen sample size; it yields null if the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmap(File file) {
        // Full-size decode with no sampling; null if the file is missing or is not an image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    // 图片保存为PNG，目录不存在时创建
    public static void saveImage(String path, Bitmap bitmap) {
        File file = new File(path);
        // path must have a parent directory; for a bare file name getParentFile is null and this
        // line throws.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e("ZZZ", "saveImage: " + e.getMessage());
        }
    }

    public static void deleteFile(File file) {
        // Null is accepted and ignored; a failed delete is not reported.
        if (file != null) {
            file.delete();
        }
    }

    // ---------------- 文件 ----------------

    /**
     * 对象序列化保存到 dir/fileName
     */
    public static void writeObj(Object obj, String dir, String fileName) {
        // readObj reads only from Constant.DIR_PARENT, so an object saved here is found again only
        // when dir is that directory.
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            // obj and everything it references must be Serializable; otherwise
            // NotSerializableException, an IOException, is thrown and logged below.
            out.writeObject(obj);
            out.close();
        } catch (IOException e) {
            Log.e("ZZZ", "writeObj: " + e.getMessage());
        }
    }

    /**
     * 读取应用目录下保存的对象，没有时返回null
     */
    public static Object readObj(String fileName) {
        File file = new File(Constant.DIR_PARENT, fileName);
        // A missing file gives null without logging; an unreadable file or an unknown class gives
        // null after logging.
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (IOException | ClassNotFoundException e) {
            Log.e("ZZZ", "readObj: " + e.getMessage());
            return null;
        }
    }

    /**
     * 读取 assets 下的文本文件，读不到时返回null
     */
    public static String getJsonFromAssets(String fileName) {
        try {
            // fileName is relative to the assets root.
            InputStream in = App.getApp().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1, then decodes the whole buffer at once
            // as UTF-8, so multi-byte characters split across chunks stay whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("ZZZ", "getJsonFromAssets: " + e.getMessage());
            return null;
        }
    }

    // ---------------- 电话与短信 ----------------

    /**
     * 通话记录，每条一行；number 为null时列出全部，否则只列该号码的
     */
    public static String getCallHistoryList(String number, ContentResolver resolver) {
        // A null number leaves both selection and arguments null, which lists every call.
        // Otherwise the number is bound as a parameter and must equal the stored NUMBER exactly.
        String selection = number == null ? null : CallLog.Calls.NUMBER + "=?";
        String[] selectionArgs = number == null ? null : new String[]{number};
        // Querying the call log requires the READ_CALL_LOG permission. The projection order fixes
        // the column indexes 0 to 4 used below.
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
                        CallLog.Calls.DATE, CallLog.Calls.DURATION},
                selection, selectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);
        StringBuilder sb = new StringBuilder();
        // With no cursor the result is an empty string, not null.
        if (cursor == null) {
            return sb.toString();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String type;
            // Column 2 is TYPE; any type other than incoming, outgoing or missed falls to the
            // default label.
            switch (cursor.getInt(2)) {
                case CallLog.Calls.INCOMING_TYPE:
                    type = "呼入";
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    type = "呼出";
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    type = "未接";
                    break;
                default:
                    type = "其他";
                    break;
            }
            // Each line holds the name and a space when a cached name exists, then the number,
            // direction label, start time to the second and DURATION in seconds, ending in a
            // newline.
            sb.append(name == null ? "" : name + " ")
                    .append(cursor.getString(1)).append(' ')
                    .append(type).append(' ')
                    .append(format.format(new Date(cursor.getLong(3)))).append(' ')
                    .append(cursor.getLong(4)).append("秒\n");
        }
        cursor.close();
        return sb.toString();
    }

    /**
     * 后台直接发送短信（不打开短信应用）
     */
    public static void sendMessageOnBackground(Context context, String phoneNumber, String message) {
        SmsManager smsManager = SmsManager.getDefault();
        // length() counts UTF-16 units, so up to 70 Chinese characters go as one message. Longer
        // text is split by divideMessage and sent as parts. Both result intents are null, so no
        // sent or delivery status comes back.
        if (message.length() <= 70) { // 一条短信最多70个汉字
            smsManager.sendTextMessage(phoneNumber, null, message, null, null);
        } else {
            smsManager.sendMultipartTextMessage(phoneNumber, null, smsManager.divideMessage(message), null, null);
        }
    }
}
