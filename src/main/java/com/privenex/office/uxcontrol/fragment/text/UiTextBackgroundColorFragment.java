/*
 * Offers the text editor's color themes as a grid of swatches and stores the tapped one as the
 * theme preference. Each row of COLOR_LIST pairs a text color with a background drawable. A row's
 * position is the theme value passed to setThemePreference and is read back from getPrefTheme to
 * check the current cell in onStart. A tap applies the theme and dismisses the popup.
 */
package com.privenex.office.uxcontrol.fragment.text;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

public class UiTextBackgroundColorFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UiUnitView.OnCommandListener {


    private GridView    m_oGridview;

    /**
     * Backs the grid with COLOR_LIST. getItem returns the two-element row, and the item id is just
     * the position.
     */
    private class textThemeGridAdapter extends BaseAdapter {
        int [][]    colorList;

        public textThemeGridAdapter(int[][] i_nColorList) {
            colorList  = i_nColorList;
        }
        @Override
        public int getCount() {
            return colorList.length;
        }

        @Override
        public Object getItem(int position) {
            return colorList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses convertView when one is given and inflates only otherwise. Reuse is fine
            // because every call resets the background, the text color and the check background.
            CheckableLinearLayout gridItem = (CheckableLinearLayout) convertView;
            if (gridItem == null) {
                gridItem = (CheckableLinearLayout) LayoutInflater.from(getActivity()).inflate(
                        R.layout.text_theme_gridview_item, parent, false);
            }
            TextView   oImageView = (TextView)gridItem.findViewById(R.id.image);
            oImageView.setBackgroundResource(colorList[position][1]);
            oImageView.setTextColor(getResources().getColor(colorList[position][0]));

            setViewBackground(gridItem, CommonControl.getCommonCheckBackground());
            return gridItem;
        }
    }

    /**
     * Each row is {text color, swatch drawable}. Row order defines the theme numbers, so
     * reordering changes which swatch a stored preference points to.
     */
    final int [][] COLOR_LIST = {
            { R.color.text_background_text_color_1, R.drawable.text_theme_color_1},
            { R.color.text_background_text_color_2, R.drawable.text_theme_color_2},
            { R.color.text_background_text_color_3, R.drawable.text_theme_color_3},
            { R.color.text_background_text_color_4, R.drawable.text_theme_color_4},
            { R.color.text_background_text_color_5, R.drawable.text_theme_color_5},
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_backgroud_color, container, false);

        m_oGridview = (GridView) view.findViewById(R.id.margin_gridview);
        m_oGridview.setOnItemClickListener(this);

        textThemeGridAdapter oAdapter = new textThemeGridAdapter( COLOR_LIST );
        m_oGridview.setAdapter(oAdapter);

        return view;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_texteditor_preference_theme);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside the text editor, a tap only dismisses the popup.
        if( getActivity() instanceof UxTextEditorActivity) {
            ( (UxTextEditorActivity) getActivity() ).setThemePreference(position);
        }
        UiNavigationController.getInstance().dismiss();
    }
    @Override
    public void onCommand(UiUnitView i_view, UiEnum.EUnitCommand i_nCommand, Object... args) {

    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // A fixed popup width rather than one derived from the grid content.
        return 336;
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if( getActivity() instanceof UxTextEditorActivity){
            // Checked in onStart, after onCreateView has set the adapter, using the stored theme
            // number as the grid position.
            m_oGridview.setItemChecked(((UxTextEditorActivity)getActivity()).getPrefTheme(), true);
        }
    }
}
