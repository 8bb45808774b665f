package com.quavanor.ui.dashboard

/**
 * A row of MessageAdapter's list; the adapter reads no field of it.
 */
class User
