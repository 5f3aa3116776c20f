package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import gg.fennelix.app.shared.PlatformType
import gg.fennelix.app.shared.ui.common.OutlinedMoneyField
import gg.fennelix.money.Money

// The components' setters apply a moment later, so these fields keep their own value while typing
// and report each change, instead of showing the component's value back.

@Composable
internal fun EditedTextField(initial: String, label: String, onChange: (String) -> Unit) {
    var text by remember { mutableStateOf(initial) }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onChange(it)
        },
        label = { Text(label) },
        singleLine = true,
    )
}

@Composable
internal fun EditedMoneyField(initial: Money, label: String, onChange: (Money) -> Unit) {
    var money by remember { mutableStateOf(initial) }
    OutlinedMoneyField(
        money = money,
        onMoneyChange = { changed ->
            changed?.let {
                money = it
                onChange(it)
            }
        },
        platformType = PlatformType.DESKTOP,
        label = { Text(label) },
        prefix = { Text("$") },
    )
}
