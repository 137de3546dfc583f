package keys

import secret.SecretHolder

/** A key read back from its stored form: its parameters, its secret bytes and the id it must carry (if any). */
data class ParsedKey(val parameters: Any, val secret: SecretHolder, val idRequirement: Int?)
