/*
 * Downloads one image URL to a file on a background thread, with a loading dialog showing
 * percentage progress and a toast showing the result. onPreExecute opens the dialog, creates the
 * save directory and turns filePath into a full path. download then runs off the UI thread with
 * that path and publishes percentages, which updateProgress writes into the dialog. showResult
 * closes the dialog and, on success, asks the media scanner to index the file. The url and
 * filePath come from the constructor; download does not read its execute arguments.
 */
package me.zalvidex.cpt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import me.zalvidex.R;
import me.zalvidex.info.Consts;

/**
 * 图片下载异步任务
 */
public class ImageDownloadTask extends AsyncTask<String, Integer, Boolean> {
    private String url;
    /**
     * Starts as a bare file name; onPreExecute turns it into a full path under the save directory
     * before download reads it.
     */
    private String filePath;

    private LoadingDialog progressDialog;

    private Context context;

    public ImageDownloadTask(Context context, String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return this.download(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 设置进度对话框信息
        progressDialog = LoadingDialog.show(context);
        progressDialog.setMessage(context.getString(R.string.photo_downloading_tip, "0%"));
        progressDialog.show();
        // 创建目录
        if (!new File(Consts.ZZL_POST_IMG_PATH).exists()) {
            new File(Consts.ZZL_POST_IMG_PATH).mkdirs();
        }
        // 补全保存路径
        if (!this.filePath.startsWith(Consts.ZZL_POST_IMG_PATH)) {
            // The prefix is added only when it is missing, so a full path passed by a caller is
            // not doubled.
            this.filePath = Consts.ZZL_POST_IMG_PATH + this.filePath;
        }
        // Every "_l.jpg" becomes "_x_l.jpg", so b_l.jpg is saved as b_x_l.jpg; names without it
        // are unchanged.
        this.filePath = this.filePath.replace("_l.jpg", "_x_l.jpg");
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        this.updateProgress(values);
    }

    protected Boolean download(String... params) {
        // 下载输入流
        InputStream input = null;
        // 下载输出流
        OutputStream output = null;
        try {
            URL imgUrl = new URL(this.url);
            // 打开连接
            URLConnection urlConnection = imgUrl.openConnection();
            urlConnection.connect();
            // 获得文件的长度
            long totalSize = urlConnection.getContentLength();
            input = new BufferedInputStream(imgUrl.openStream());
            // 检查文件是否已下载
            File saveFile = new File(this.filePath);
            // A file already on disk with exactly the reported length counts as downloaded, so
            // nothing is written and the dialog jumps to 100. A missing file has length 0, so it
            // matches only an empty response.
            if (saveFile.length() == totalSize) {
                publishProgress(100);
                return true;
            }
            // Opening the output truncates any file left at this path by an earlier attempt.
            output = new FileOutputStream(this.filePath);
            // 循环文件读取数据
            byte[] buff = new byte[1024];
            // 每次读取的字节长度
            int len = 0;
            // 已读取的字节总数
            long totalRead = 0;
            // 进度
            int percent = 0;
            // 前一次进度
            int formerPercent = 0;
            while ((len = input.read(buff)) != -1) {
                // 累计已读取字节
                totalRead += len;
                // 保存数据
                output.write(buff, 0, len);
                // 更新进度
                // An unknown length (-1) gives no percentage.
                if (totalSize > 0) {
                    // Example: 51,200 of 204,800 bytes gives 5,120,000 / 204,800 = 25.
                    percent = (int) (totalRead * 100 / totalSize);
                }
                // A percentage is published only when the whole number changes, so the 1 KB reads
                // do not send the UI thread repeated identical updates.
                if (formerPercent != percent) {
                    publishProgress(percent);
                    formerPercent = percent;
                }
            }
            // 保存文件
            output.flush();
        } catch (Exception ex) {
            // Any failure, such as a malformed URL or an I/O error, gives false and the failure
            // toast; bytes already written stay in the file.
            ex.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on every path, including the early return for a file that is
            // already saved; close errors are only logged.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return true;
    }

    /** 显示结果 */
    protected void showResult(Boolean result) {
        // Runs on the UI thread after download finishes; the dialog from onPreExecute is dismissed
        // before either toast.
        progressDialog.dismiss();
        if (result) {
            Uri uri = Uri.fromFile(new File(this.filePath));
            // 通知系统更新图片资源
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
            // 提示保存成功
            Toast.makeText(context, R.string.photo_download_success,
                Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.photo_download_failure,
                Toast.LENGTH_SHORT).show();
        }
    }

    /** 更新进度 */
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the percentage passed to publishProgress, from 0 to 100.
        progressDialog.setMessage(new StringBuilder(this.context.getString(
            R.string.photo_downloading_tip, values[0])).append("%").toString());
    }
}
