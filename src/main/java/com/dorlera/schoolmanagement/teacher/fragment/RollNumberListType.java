/*
 * Gson TypeToken that captures Collection<RollNumber>, so getType() tells Gson the element type
 * when parsing a JSON array of roll numbers.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.RollNumber;

import java.util.Collection;

class RollNumberListType
extends TypeToken<Collection<RollNumber>>
{
    final StudentInformationFragment2.RollNumberTask owner;

    RollNumberListType(StudentInformationFragment2.RollNumberTask object) {
        this.owner = object;
    }
}
