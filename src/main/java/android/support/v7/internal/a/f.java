/*
 * Binds a mode object to the owner passed as actionBar and to a callback held in b_4. The
 * constructor builds one menu c, which b() returns. Menu events arrive through the j methods and
 * are forwarded to the callback, while title, subtitle and custom-view calls go to the owner's
 * field p. c() ends the mode and sets b_4 to null, after which menu events are ignored.
 */
package android.support.v7.internal.a;

import android.support.v7.internal.view.menu.i;
import android.support.v7.internal.view.menu.j;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public class f extends android.support.v7.a.a_2 implements j
{
	final b a;
	private android.support.v7.a.b b_4;
	/**
	 * Held weakly so this object does not keep the view alive; i() returns null if the view was
	 * never set or has been collected.
	 */
	private WeakReference<View> d;
	private i c;

	public f(b actionBar, android.support.v7.a.b callback)
	{
		this.a = actionBar;
		this.b_4 = callback;
		this.c = new i(actionBar.b()).a(1);
		this.c.a(this);
	}

	@Override
	public MenuInflater a()
	{
		return new android.support.v7.internal.view.e(this.a.b());
	}

	@Override
	public void a(int subtitleResId)
	{
		// Resolves the resource and passes it to b(CharSequence), which sets p's title.
		b(this.a.j.getResources().getString(subtitleResId));
	}

	@Override
	public void a(i menuBuilder)
	{
		// b_4 is null after c(), so this re-preparation stops once the mode has finished.
		if (this.b_4 != null)
		{
			d();
			this.a.p.a();
		}
	}

	@Override
	public void a(View view)
	{
		this.a.p.setCustomView(view);
		this.d = new WeakReference<>(view);
	}

	@Override
	public void a(CharSequence subtitle)
	{
		this.a.p.setSubtitle(subtitle);
	}

	@Override
	public void a(boolean titleOptional)
	{
		super.a(titleOptional);
		this.a.p.setTitleOptional(titleOptional);
	}

	@Override
	public boolean a(i menuBuilder, MenuItem item)
	{
		if (this.b_4 != null)
			return this.b_4.a(this, item);
		return false;
	}

	@Override
	public Menu b()
	{
		return this.c;
	}

	@Override
	public void b(int titleResId)
	{
		// Resolves the resource and passes it to a(CharSequence), which sets p's subtitle.
		a(this.a.j.getResources().getString(titleResId));
	}

	@Override
	public void b(CharSequence title)
	{
		this.a.p.setTitle(title);
	}

	@Override
	public void c()
	{
		// Acts only while the owner's current mode is this object, so repeated calls do nothing.
		if (this.a.a == this)
		{
			// When b.b(...) is false, this object and its callback are stored in the owner's b and
			// c fields instead of being passed to the callback now.
			if (!b.b(this.a.C, this.a.D, false))
			{
				this.a.b = this;
				this.a.c = this.b_4;
			}
			else
			{
				this.b_4.a(this);
			}
			this.b_4 = null;
			this.a.j(false);
			this.a.p.b();
			// 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
			this.a.o.a().sendAccessibilityEvent(32);
			this.a.m.setHideOnContentScrollEnabled(this.a.d);
			this.a.a = null;
		}
	}

	@Override
	public void d()
	{
		// Expects b_4 to be non-null, so call it before c(); the finally makes c.h() always follow
		// c.g(), even if the callback throws.
		this.c.g();
		try
		{
			this.b_4.b(this, this.c);
			return;
		}
		finally
		{
			this.c.h();
		}
	}

	public boolean e()
	{
		// Uses the same c.g()/c.h() pairing as d(), but returns the callback's result.
		this.c.g();
		try
		{
			boolean handled = this.b_4.a(this, this.c);
			return handled;
		}
		finally
		{
			this.c.h();
		}
	}

	@Override
	public CharSequence f()
	{
		return this.a.p.getTitle();
	}

	@Override
	public CharSequence g()
	{
		return this.a.p.getSubtitle();
	}

	@Override
	public boolean h()
	{
		return this.a.p.d();
	}

	@Override
	public View i()
	{
		return this.d != null ? this.d.get() : null;
	}
}
