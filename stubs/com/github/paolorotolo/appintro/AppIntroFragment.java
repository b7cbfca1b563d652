/*
 * newInstance stores the four values as the fragment's arguments, and onCreateView builds the
 * title, image and description column from them each time the view is made.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the AppIntro library's slide: a title, an image and a description on a coloured
 * background.
 */
public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable, int bgColor) {
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("description", description);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(args.getInt("bg_color"));
        ImageView image = new ImageView(getContext());
        image.setImageResource(args.getInt("drawable"));
        layout.addView(text(args.getCharSequence("title"), 24));
        layout.addView(image);
        layout.addView(text(args.getCharSequence("description"), 16));
        return layout;
    }

    private TextView text(CharSequence text, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        return view;
    }
}
