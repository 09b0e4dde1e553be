/*
 * Shows a browsable list of one directory, starting at /sdcard/, with folders first and files
 * after them, and hands the chosen file back to the calling activity. onCreate runs the setup in a
 * fixed order: the lists exist before any view uses them, the layout is set before the toolbar is
 * looked up, and loadData installs the adapter that initListener then attaches its click handler
 * to. fill rebuilds the shared dataList for whatever currentDir points at. A tap on a folder or
 * back row calls fill again, while a tap on a file ends the activity with the file's path in the
 * result Intent.
 */
package com.ixronix.mpemr.complain.filechooser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.adapters.FileChooserAdapter;
import com.ixronix.mpemr.complain.listeners.FileChooserItemClickListener;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;

public class FileChooser extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView rvFileChooser;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * Rows the adapter shows: an optional back row first, then folders, then files.
     */
    private ArrayList<FileDataModel> dataList;
    /**
     * Scratch list for the files found by fill, appended to dataList after the folders so that
     * files always come last.
     */
    private ArrayList<FileDataModel> fileList;
    /**
     * Folder whose contents are listed; onFileClick builds the returned paths from it, so it has
     * to be updated before fill is called.
     */
    private File currentDir;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariable();
        initView();
        initToolbar();
        loadData();
        initListener();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar_file_chooser);
        mToolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initVariable() {
        mContext = this;
        dataList = new ArrayList<>();
        fileList = new ArrayList<>();
        mAdapter = new FileChooserAdapter(mContext, dataList);
    }

    private void initView() {
        setContentView(R.layout.activity_file_chooser);
        rvFileChooser = findViewById(R.id.rvFileChooser);
        rvFileChooser.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rvFileChooser.setLayoutManager(mLayoutManager);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvFileChooser.addItemDecoration(itemDecor);
    }

    private void loadData() {
        currentDir = new File("/sdcard/");
        fill(currentDir);
        // Replaces the adapter made in initVariable; the click listener has to be set on this one,
        // which is why initListener runs after loadData.
        mAdapter = new FileChooserAdapter(FileChooser.this, dataList);
        rvFileChooser.setAdapter(mAdapter);
    }

    private void initListener() {
        ((FileChooserAdapter) mAdapter).setItemClickListener(new FileChooserItemClickListener() {
            @Override
            public void onFileChooserItemListener(int clickedPosition, View v) {
                FileDataModel file = dataList.get(clickedPosition);

                // The row's icon doubles as its type: folder rows and back rows carry these two
                // drawables, so changing either icon here or in fill breaks navigation.
                if (file.image == R.drawable.ic_file_type_directory
                        || file.image == R.drawable.ic_file_chooser_back) {
                    // A back row's path is the parent of the folder shown, so going into it moves
                    // one level up.
                    currentDir = new File(file.path);
                    fill(currentDir);
                } else {
                    onFileClick(file);
                }
            }
        });
    }

    private void fill(File f) {
        if (dataList.isEmpty() != true) {
            dataList.clear();
        }
        if (fileList.isEmpty() != true) {
            fileList.clear();
        }

        // listFiles returns null for a folder that can't be read; the loop then throws, the
        // exception is caught, and the list ends up holding only the back row.
        File[] dirs = f.listFiles();

        try {
            for (File ff : dirs) {
                Date lastModDate = new Date(ff.lastModified());
                DateFormat formater = DateFormat.getDateTimeInstance();
                String date_modify = formater.format(lastModDate);
                if (ff.isDirectory()) {

                    // Counts direct children only, hidden ones included; an unreadable subfolder
                    // gives null and is shown as 0 items.
                    File[] fbuf = ff.listFiles();
                    int buf = 0;

                    if (fbuf != null) {
                        buf = fbuf.length;
                    } else buf = 0;
                    String num_item = String.valueOf(buf);
                    // Only one is singular: 0 gives "0 items", 1 gives "1 item", 5 gives "5
                    // items".
                    if (buf == 1) num_item = num_item + " item";
                    else num_item = num_item + " items";
                    dataList.add(new FileDataModel(ff.getName(), num_item, date_modify, ff.getAbsolutePath(),
                            R.drawable.ic_file_type_directory));
                } else {
                    String path = ff.getPath();
                    // Sizes are raw byte counts with a localized unit, e.g. a 2048-byte file shows
                    // "2048 " followed by the byte_txt string.
                    String itemSuffix = " " + getResources().getString(R.string.byte_txt);

                    // endsWith is case-sensitive, so names such as PHOTO.JPG or REPORT.PDF fall
                    // through to the unknown-file icon.
                    if (path.endsWith(".pdf")) {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_pdf));
                    } else if (path.endsWith(".txt")) {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_txt));
                    } else if (path.endsWith(".ppt")) {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_ppt));
                    } else if (path.endsWith(".xls")) {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_xls));
                    } else if (path.endsWith(".doc") || path.endsWith(".docx")) {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_doc));
                    } else if (path.endsWith(".zip")) {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_zip));
                    } else if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_image));
                    } else if (path.endsWith(".mp3") || path.endsWith(".ogg") || path.endsWith(".wma") || path.endsWith(".wav")) {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_audio));
                    } else if (path.endsWith(".mp4") || path.endsWith(".avi") || path.endsWith(".flv") || path.endsWith(".wmv") || path.endsWith(".mov")) {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_video));
                    } else {
                        fileList.add(new FileDataModel(ff.getName(), ff.length() + itemSuffix,
                                date_modify, ff.getAbsolutePath(), R.drawable.ic_file_type_unknown));
                    }
                }
            }
        } catch (Exception e) {

        }

        // Folders were added to dataList during the loop, so appending fileList here places every
        // file after every folder, each group in the order listFiles returned them.
        dataList.addAll(fileList);
        // No back row is added when the folder's own name is sdcard in any case, which marks the
        // top of the browsable tree; in any other folder the back row goes to position 0 and
        // carries the parent path.
        if (!f.getName().equalsIgnoreCase("sdcard")) {
            FileDataModel backItem = new FileDataModel("", "", "", f.getParent(), R.drawable.ic_file_chooser_back);
            dataList.add(0, backItem);
        }
        // dataList is cleared and refilled rather than replaced, and the adapter is then told to
        // redraw everything.
        mAdapter.notifyDataSetChanged();
    }

    private void onFileClick(FileDataModel file) {
        Intent intent = new Intent();
        // At the start currentDir is new File("/sdcard/"), whose toString drops the trailing
        // slash, so picking a.pdf there yields GetPath "/sdcard" and TotalPath "/sdcard/a.pdf".
        intent.putExtra("GetPath", currentDir.toString());
        intent.putExtra("GetFileName", file.name);
        intent.putExtra("TotalPath", currentDir.toString() + "/" + file.name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing without setResult returns RESULT_CANCELED to the caller, so only a tap
                // on a file produces a path.
                finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
