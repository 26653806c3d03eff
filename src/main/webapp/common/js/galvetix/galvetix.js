/* Loaded by Alias and DialPlanEdit; no symbol of it is used. */
