/*
 * Maps one row of a download-tracking table to an object and back. The static helpers send every
 * read, write and delete through the shared EventDispatcher instance. For reads they pass an empty
 * DownloadInfo, which supplies the table name and mapRow; mapRow then builds a fresh object for
 * each cursor row. Writes use getContentValues, which fills every column except the autoincrement
 * _id, and downloadId is the value that delete, findById and getTableKey all work by.
 */
package app.download.db;

import android.content.ContentValues;

import app.database.sqlite.EventDispatcher;

import app.database.model.TableModel;

import com.tencent.wcdb.Cursor;

import java.util.HashMap;
import java.util.List;

/**
 * [文件下载信息表model]
 */
public class DownloadInfo implements TableModel<DownloadInfo> {
    /**
     * 文件下载id
     */
    private String downloadId;
    /**
     * 文件总大小
     */
    private Long totalSize;
    /**
     * 已经下载完成的大小
     */
    private Long completedSize;
    /**
     * 文件下载地址
     */
    private String url;
    /**
     * 文件的保存地址
     */
    private String saveDirPath;
    /**
     * 文件的保存名称
     */
    private String fileName;
    /**
     * 文件下载状态
     */
    private Integer downloadStatus;
    /**
     * 文件下载时，文件保存的临时路径
     */
    private String tmpFilePath;


    /**
     * Table name used by the create SQL and by every helper below; changing it points the class at
     * a different table.
     */
    private final static String tableName = "a";

    public DownloadInfo() {
        super();
    }


    public DownloadInfo(String downloadId, Long totalSize, Long completedSize, String url, String saveDirPath, String fileName, Integer downloadStatus, String tmpFilePath) {
        this.downloadId = downloadId;
        this.totalSize = totalSize;
        this.completedSize = completedSize;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.downloadStatus = downloadStatus;
        this.tmpFilePath = tmpFilePath;
    }

    /**
     * Deletes by the given object's downloadId only; its other fields are ignored, and the table
     * name comes from a throwaway instance because getTableName is an instance method.
     */
    public static void delete(DownloadInfo table) {
        EventDispatcher.getInstance().deleteRows(
                new DownloadInfo().getTableName(),
                "  downloadId = ?  ",
                new String[]{table.getDownloadId()});
    }

    /**
     * Matches on downloadId, which the schema does not make unique, so when several rows share an
     * id only the first one returned is used.
     */
    public static DownloadInfo findById(String id) {
        DownloadInfo obj = new DownloadInfo();
        return EventDispatcher.getInstance().queryFirst(obj, " downloadId =  ?  ", new String[]{id});
    }

    /**
     * Indexes all rows by downloadId, so a later row with the same id replaces an earlier one:
     * rows A then B, both with id 7, leave only B under key 7. An empty table gives an empty map,
     * not null.
     */
    public static HashMap<String, DownloadInfo> loadAllMap() {
        List<DownloadInfo> allConfig = EventDispatcher.getInstance().queryOrdered(new DownloadInfo(), "");
        HashMap<String, DownloadInfo> infoMap = new HashMap<String, DownloadInfo>();
        for (DownloadInfo info : allConfig) {
            infoMap.put(info.getDownloadId(), info);
        }
        return infoMap;
    }

    /**
     * Unlike loadAllMap, this returns null instead of an empty list when the table has no rows, so
     * callers must check for null before iterating.
     */
    public static List<DownloadInfo> listAll() {
        List<DownloadInfo> tableModels = EventDispatcher.getInstance().queryList(new DownloadInfo(), "", null);
        return tableModels.isEmpty() ? null : tableModels;
    }


    public static void save(DownloadInfo table) {
        EventDispatcher.getInstance().saveModel(table);
    }

    public Long getCompletedSize() {
        return completedSize;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public Integer getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * _id is the real primary key, while downloadId is a plain TEXT column with no UNIQUE
     * constraint. IF NOT EXISTS makes repeated calls harmless, but it also means column changes
     * made here never alter a table that already exists.
     */
    @Override
    public String getTableCreateSql() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE IF NOT EXISTS  ");
        buffer.append(this.getTableName());
        buffer.append(" ( ");
        buffer.append("_id  ");
        buffer.append("INTEGER PRIMARY KEY AUTOINCREMENT, ");
        buffer.append("  downloadId TEXT, ");
        buffer.append("  totalSize INTEGER, ");
        buffer.append("  completedSize INTEGER, ");
        buffer.append("  url TEXT, ");
        buffer.append("  saveDirPath TEXT, ");
        buffer.append("  fileName TEXT, ");
        buffer.append("  downloadStatus INTEGER, ");
        buffer.append("  tmpFilePath TEXT");
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Returns null because the table declares no extra index.
     */
    @Override
    public String getTableIndexSql() {
        return null;
    }

    /**
     * Names downloadId, not the autoincrement _id, as the key column; it must match a key written
     * by getContentValues.
     */
    @Override
    public String getTableKey() {
        return "downloadId";
    }

    /**
     * Null on an instance whose id was never set, such as the empty ones the static helpers
     * create.
     */
    @Override
    public String getTableKeyValue() {
        return downloadId;
    }


    @Override
    public String getTableName() {
        return tableName;
    }

    /**
     * The keys must match the column names in getTableCreateSql exactly; null fields go in as null
     * values.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("downloadId", downloadId);
        contentValues.put("totalSize", totalSize);
        contentValues.put("completedSize", completedSize);
        contentValues.put("url", url);
        contentValues.put("saveDirPath", saveDirPath);
        contentValues.put("fileName", fileName);
        contentValues.put("downloadStatus", downloadStatus);
        contentValues.put("tmpFilePath", tmpFilePath);
        return contentValues;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public String getTmpFilePath() {
        return tmpFilePath;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The numeric fields come from primitive cursor getters, so after mapping they are never null,
     * whatever value was stored.
     */
    @Override
    public DownloadInfo mapRow(Cursor c) {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadId(c.getString(c.getColumnIndex("downloadId")));
        info.setTotalSize(c.getLong(c.getColumnIndex("totalSize")));
        info.setCompletedSize(c.getLong(c.getColumnIndex("completedSize")));
        info.setUrl(c.getString(c.getColumnIndex("url")));
        info.setSaveDirPath(c.getString(c.getColumnIndex("saveDirPath")));
        info.setFileName(c.getString(c.getColumnIndex("fileName")));
        info.setDownloadStatus(c.getInt(c.getColumnIndex("downloadStatus")));
        info.setTmpFilePath(c.getString(c.getColumnIndex("tmpFilePath")));
        return info;
    }

    public void setCompletedSize(Long completedSize) {
        this.completedSize = completedSize;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public void setTmpFilePath(String tmpFilePath) {
        this.tmpFilePath = tmpFilePath;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
