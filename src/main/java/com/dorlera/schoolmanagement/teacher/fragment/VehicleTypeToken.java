/*
 * Gson type token for a Collection of VehicleType; subclassing TypeToken keeps the generic element
 * type available at runtime when deserializing a JSON list.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.VehicleType;

import java.util.Collection;

class VehicleTypeToken extends TypeToken<Collection<VehicleType>> {
    final EditSelfTransportFragment.LoadVehicleTypesTask owner;

    VehicleTypeToken(EditSelfTransportFragment.LoadVehicleTypesTask owner) {
        this.owner = owner;
    }
}
