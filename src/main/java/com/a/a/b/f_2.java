package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.a.a.b.a.e;
import com.a.a.b.g.a;

public class f_2
{
	  int a = 0;
	  int b = 0;
	  int c = 0;
	  Drawable d = null;
	  Drawable e_3 = null;
	  Drawable f = null;
	  boolean g = false;
	  boolean h = false;
	  boolean i = false;
	  e j = com.a.a.b.a.e.IN_SAMPLE_POWER_OF_2;
	  BitmapFactory.Options k = new BitmapFactory.Options();
	  int l = 0;
	  boolean m = false;
	  Object n = null;
	  a o = null;
	  a p = null;
	  com.a.a.b.c.a q = a_2.c();
	  Handler r = null;
	  boolean s = false;

	  public f_2()
	  {
	    this.k.inPurgeable = true;
	    this.k.inInputShareable = true;
	  }

	  public d_2 a()
	  {
	    return new d_2(this);
	  }

	  public f_2 a(int a)
	  {
	    this.a = a;
	    return this;
	  }

	  public f_2 a(Bitmap.Config inPreferredConfig)
	  {
	    if (inPreferredConfig == null)
	      throw new IllegalArgumentException("bitmapConfig can't be null");
	    this.k.inPreferredConfig = inPreferredConfig;
	    return this;
	  }

	  public f_2 a(e j)
	  {
	    this.j = j;
	    return this;
	  }

	  public f_2 a(d_2 options)
	  {
	    this.a = options.a;
	    this.b = options.b;
	    this.c = options.c;
	    this.d = options.d;
	    this.e_3 = options.e;
	    this.f = options.f;
	    this.g = options.g;
	    this.h = options.h;
	    this.i = options.i;
	    this.j = options.j;
	    this.k = options.k;
	    this.l = options.l;
	    this.m = options.m;
	    this.n = options.n;
	    this.o = options.o;
	    this.p = options.p;
	    this.q = options.q;
	    this.r = options.r;
	    this.s = options.s;
	    return this;
	  }

	  public f_2 a(boolean g)
	  {
	    this.g = g;
	    return this;
	  }

	  public f_2 b(int b)
	  {
	    this.b = b;
	    return this;
	  }

	  public f_2 b(boolean h)
	  {
	    this.h = h;
	    return this;
	  }

	  public f_2 c(int c)
	  {
	    this.c = c;
	    return this;
	  }

	  public f_2 c(boolean i)
	  {
	    this.i = i;
	    return this;
	  }

	  public f_2 d(int l)
	  {
	    this.l = l;
	    return this;
	  }

	  public f_2 d(boolean m)
	  {
	    this.m = m;
	    return this;
	  }
}
