/*
 * Gson type token that keeps Collection<Consent> available at runtime through subclassing, tied to
 * its FetchConsentsTask owner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Consent;

import java.util.Collection;

class ConsentTypeToken extends TypeToken<Collection<Consent>> {
	final ConsentFragment.FetchConsentsTask owner;

	ConsentTypeToken(ConsentFragment.FetchConsentsTask task) {
		this.owner = task;
	}
}
