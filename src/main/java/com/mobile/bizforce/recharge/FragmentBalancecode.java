/*
 * Inflates the balancecode layout and fills its textnews view with the HTML in the newsmsg
 * preference, shown as a single line that scrolls as an endless marquee. Each time its view is
 * built it stores 8 in Apputils.pagepos and permits main-thread disk and network work above API
 * level 9.
 */
package com.mobile.bizforce.recharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragmentBalancecode extends Fragment {


    private TextView textnews;

    private Context contfrgbalcd;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.balancecode, container, false);

        if (Build.VERSION.SDK_INT > 9) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        // The container's context opens the default preferences, so onCreateView needs a non-null
        // container.
        contfrgbalcd = container.getContext();
        // Stores 8, unlike the about fragments, which store 7. The value is rewritten on every
        // view creation.
        Apputils.pagepos = 8;
        textnews = (TextView) rootView.findViewById(R.id.textnews);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgbalcd);
        textnews.setVisibility(View.VISIBLE);
        // Selection starts the marquee without focus, and the repeat limit -1 loops it forever.
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);

        String aboutstring = prefs.getString("newsmsg", "");
        // Html.fromHtml renders the stored newsmsg markup. An unset key leaves the line blank.
        textnews.setText(Html.fromHtml(aboutstring));




        return rootView;
    }






}
