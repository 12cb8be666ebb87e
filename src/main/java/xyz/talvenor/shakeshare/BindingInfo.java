/*
 * Empty class that only carries the data-binding BindingBuildInfo annotation.
 */
package xyz.talvenor.shakeshare;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingInfo {}
