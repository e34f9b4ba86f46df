/*
 * Rebuilds the logged-in Member from JSON saved in shared preferences. When nothing is stored,
 * when the text does not parse or when reading throws, it returns an empty Member, so callers get
 * a Member object rather than null.
 */
package com.gartadex.sleep.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.sleep.beans.Member;

public class MemberManager {

    public static Member getMember(Context context) {
        try {
            String loginMember = SPUtil.getString(context, "MEMBER", "MEMBER_KEY");
            Member member = new Gson().fromJson(loginMember, Member.class);
            // Gson returns null for a null or empty input, which covers a missing entry.
            if (member != null) {
                return member;
            } else {
                return new Member();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Member();
        }
    }
}
