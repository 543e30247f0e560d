/*
 * Opens a teacher's detail page through its intent action, taps the second photo on the wall, and
 * checks two things: the full-screen viewer opens on that photo, and it closes when the photo is
 * tapped.
 */
package com.box.yyej.student.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.box.yyej.base.R;
import com.box.yyej.base.bean.Photo;
import com.box.yyej.base.ui.common.PhotoActivity;
import com.box.yyej.student.ui.TeacherDetailActivity;
import com.box.yyej.stub.backend.BackendStub;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The photo viewer, from a teacher's photo wall. */
public class PhotoViewerTest extends ContentAppTest {

    @Test
    public void opensTheTappedPhotoFullScreenAndClosesOnATap() {
        // 文章里的老师条目这样打开老师详情
        Intent intent = new Intent("com.box.yyej.teacherDetail").putExtra("id", 101L);
        TeacherDetailActivity teacher = start(TeacherDetailActivity.class, intent);
        RecyclerView wall = (RecyclerView) teacher.findViewById(R.id.recyclerView);
        // The wall fills asynchronously; this teacher is expected to have exactly two photos.
        waitFor(() -> wall.getChildCount() == 2);

        wall.getChildAt(1).performClick();
        PhotoActivity photos = next(teacher, PhotoActivity.class);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>", so this
        // finds the fragment at position 1, the photo that was tapped.
        Fragment shown = photos.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        assertEquals(BackendStub.start() + "files/photo-62.jpg", ((Photo) shown.getArguments().getParcelable("data")).photoUrl);

        shown.getView().findViewById(R.id.rl_content).performClick();
        assertTrue(photos.isFinishing());
    }
}
