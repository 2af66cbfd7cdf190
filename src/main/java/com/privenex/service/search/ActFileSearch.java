package com.privenex.service.search;

import android.os.Bundle;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.office.link.R;

/**
 * The file search screen, opened from the home screen's search button (request code 3000): hosts
 * FmtSearchResult, which hands a picked file back as the result.
 */
public class ActFileSearch extends ActPoAppCompatBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_file_search);
        if (getSupportFragmentManager().findFragmentByTag(FmtSearchResult.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flSearchContainer, new FmtSearchResult(), FmtSearchResult.TAG)
                    .commit();
        }
    }
}
