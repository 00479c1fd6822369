/*
 * Subclass of Gson's TypeToken that keeps the generic type Collection<MyBox> at runtime, so Gson
 * can turn a JSON array into MyBox elements.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.MyBox;

import java.util.Collection;

class MyBoxCollectionTypeToken extends TypeToken<Collection<MyBox>> {
	final MyBoxFragment.MyBoxRefreshTask owner;

	MyBoxCollectionTypeToken(MyBoxFragment.MyBoxRefreshTask owner) {
		this.owner = owner;
	}
}
