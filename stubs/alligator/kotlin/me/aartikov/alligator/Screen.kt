// Stand-in for me.aartikov.alligator.Screen (Alligator navigation library, not served here):
// the marker every navigation destination implements. Screens travel to their fragment or activity
// in arguments / intent extras, so they must be Serializable or Parcelable.
package me.aartikov.alligator

interface Screen
