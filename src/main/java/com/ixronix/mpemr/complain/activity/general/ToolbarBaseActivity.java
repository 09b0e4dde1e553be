/*
 * Base activity that gives its subclasses a shared toolbar setup. A subclass calls initCommonView
 * after setContentView, so that the layout's toolBar view becomes the support action bar. It can
 * then use the title, subtitle and back-button helpers, which all work through
 * getSupportActionBar. Selecting the home item finishes the activity.
 */
package com.ixronix.mpemr.complain.activity.general;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixronix.mpemr.complain.R;

public class ToolbarBaseActivity extends AppCompatActivity {
    private Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void initCommonView() {

        // Keeps the soft keyboard hidden when the window first shows, even if a text field has
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolBar = findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);

    }

    /**
     * With no action bar installed, only a log line is written; a null or empty title falls back
     * to the R.string.ovijog resource.
     */
    public void setToolBarTitle(String title){
        Log.d("test", "Cat setToolBarTitle");

        if ( getSupportActionBar() != null ){
            Log.d("test", "toolBar is not null");

            if ( title != null && !title.isEmpty()){
                getSupportActionBar().setTitle(title);
                Log.d("test", "toolBar set title: " + title);

            } else {
                getSupportActionBar().setTitle(R.string.ovijog);
                Log.d("test", "toolBar set title: 2131558441");
            }


        } else {
            Log.d("test", "toolBar null");
        }
    }

    /**
     * A null or empty subtitle leaves any existing subtitle unchanged, and nothing is set when
     * there is no action bar.
     */
    public void setToolBarSubTitle(String subTitle){

        if ( getSupportActionBar() != null ){
            Log.d("test", "toolBar is not null");

            if ( subTitle != null && !subTitle.isEmpty()){
                getSupportActionBar().setSubtitle(subTitle);
                Log.d("test", "toolBar set title: " + subTitle);

            } else {
                Log.d("test", "toolBar set title: 2131558441");
            }


        } else {
            Log.d("test", "toolBar null");
        }
    }

    public void enableNavigationButton() {

        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Both button helpers use getSupportActionBar without a null check, so initCommonView must
     * have run first.
     */
    public void enableBackButton() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    public Toolbar getToolBar() {
        return toolBar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity, and the event is still passed to the superclass.
        if ( item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
