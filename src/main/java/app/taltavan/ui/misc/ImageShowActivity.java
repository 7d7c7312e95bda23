/*
 * Splits the pics extra on commas and gives the pieces to a PagerAdapter inside the image slider.
 * Glide loads each page's picture only when the pager builds that page. The make-main-photo button
 * hands the intent to a ClickDispatcher.
 */
package app.taltavan.ui.misc;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import adapter.ClickDispatcher;
import databinding.ActivityImageShowBinding;
import in.fono.R;

/**
 * Shows the pictures of the "pics" extra (a comma-separated list of paths or URLs) full screen, one a
 * page; the one shown can be made the main photo (the first of the list returned as "pics").
 */
public class ImageShowActivity extends AppCompatActivity {
    public ActivityImageShowBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageShowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findViewById(R.id.make_main_photo).setOnClickListener(new ClickDispatcher(20, this, getIntent()));
        String pics = getIntent().getStringExtra("pics");
        // A missing extra gives an empty pager. An empty string gives one blank page, since split
        // returns a single element. "a,b," gives two pages, because trailing empty parts are
        // dropped.
        String[] items = pics == null ? new String[0] : pics.split(",");
        binding.imageSlider.getViewPager().setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page's key, so a page
                // matches its key only when they are the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Glide.with(image) ties the request to the view's host, and the picture appears
                // when the load finishes.
                Glide.with(image).load(items[position]).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view is enough, because the key passed in is the same view that
                // instantiateItem added.
                container.removeView((View) object);
            }
        });
    }
}
