package galbedex.lib.converter

/**
 * Room type converters of the database. The two tables hold only numbers and text, so no
 * conversion is needed yet.
 */
class DataConverter
