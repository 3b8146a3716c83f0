/*
 * ImageButton that keeps the visibility a user last set apart from the visibility it currently
 * shows. Public setVisibility goes through c with userSet true, while c with false changes only
 * what is shown; getUserSetVisibility returns the kept value.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.RestrictTo;

// 记录用户通过setVisibility设置的可见性
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class q extends ImageButton {
    private int a_5;

    public q(Context context) {
        this(context, null);
    }
    

    public q(Context context, AttributeSet attributeSet) {
    	this(context, attributeSet, 0);
	}
    
    
    public q(Context context, AttributeSet attributeSet, int styleRef) {
    	super(context, attributeSet, styleRef);
    	
        // Starts from the inflated visibility so the kept value is defined before any set call.
        this.a_5 = getVisibility();// 获取可见性
	}

	// 参数用户设置。给用户设置的可见性赋值
    public final void c(int visibility, boolean userSet) {
        super.setVisibility(visibility);
        // 如果是用户设置，则记录该可见性
        if (userSet) {
            this.a_5 = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return this.a_5;
    }

    @Override
	public void setVisibility(int visibility) {
        c(visibility, true);
	}
}
