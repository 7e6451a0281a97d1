package stub.server

// Stands in for the backend's country table (get-countries-list): the ISO country list of the JVM,
// numbered 1.. in code order, with English names.

import java.util.Locale

object Countries {
    val all: List<Pair<Int, String>> = Locale.getISOCountries().sorted()
        .mapIndexed { i, code -> i + 1 to Locale("", code).getDisplayCountry(Locale.ENGLISH) }

    fun name(id: Int): String? = all.getOrNull(id - 1)?.second
}
