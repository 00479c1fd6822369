/*
 * Gson type token for Collection<MyLink>; getType() lets Gson build the generic list of links from
 * a JSON array.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.MyLink;

import java.util.Collection;

class MyLinkListType extends com.google.gson.reflect.TypeToken<Collection<MyLink>> {
        final MyLinkFragment.LoadLinksTask owner;

        MyLinkListType(MyLinkFragment.LoadLinksTask owner) {
            this.owner = owner;
        }
    }
