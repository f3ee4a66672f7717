package com.beldavio.punchclock.entity.request

/**
 * A behaviour the patient types in: type "2" for the key-behaviour list of step one, "1" for the
 * target list of step three.
 */
class AddBehaviourDTO(val name: String, val type: String)
