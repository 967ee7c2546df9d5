package com.branoria.dicebeaker;

/** States of the dice cup screen, in the order a round goes through them. */
public enum e_acciones {
    A_NADA,                 // dados en el cubilete, esperando
    A_MOVIENDOCUBILETE,     // agitando el cubilete
    A_DETENIENDOCUBILETE,   // el cubilete vuelve a su sitio antes de tirar
    A_TIRANDODADOS,         // los dados van hacia la mesa
    A_DADOSQUIETOS,         // dados sobre la mesa
    A_RECOGERDADOS          // los dados vuelven al cubilete
}
